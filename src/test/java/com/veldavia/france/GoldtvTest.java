/*
 * Tests Goldtv, which loads the channel list named by its "links" extra. The list is read from the
 * third piece of a page split by "#JSON#", and its ad counts are stored in "config". Tests cover
 * the grid and the first-visit message, the offline text, a reload when the Firebase "update"
 * value changes during a pause, and the share menu.
 */
package com.veldavia.france;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

public class GoldtvTest extends AppTestBase {

    private static String page(String name) {
        // The list is the third "#JSON#" piece. It carries nbrads and nbradsport next to the
        // "gold" array of channels.
        return "head#JSON#mid#JSON#{\"nbrads\":2,\"nbradsport\":1,\"gold\":[{\"name\":\"" + name
                + "\",\"uri\":\"http://stream.example/g\",\"img\":\"\",\"user\":\"UA\",\"forceplay\":0,\"hls\":1}]}";
    }

    private Intent links() {
        // Goldtv reads the list URL from the "links" extra.
        return new Intent(app(), Goldtv.class).putExtra("links", url("/gold"));
    }

    private Goldtv start() {
        return Robolectric.buildActivity(Goldtv.class, links()).setup().get();
    }

    @Test
    public void theGoldListShowsItsChannelsAndStoresItsAdCounts() throws Exception {
        pages.put("/gold", page("Gold"));
        Goldtv gold = start();
        RecyclerView grid = gold.findViewById(R.id.recycler_view_gol);
        // Waits for the channel to show. It then checks that both ad counts were stored, that the
        // first-visit message was shown, and that firstgold was set to 1.
        waitUntil(() -> titles(grid).equals(Collections.singletonList("Gold")));
        assertEquals(2, prefs().getInt("nbrads", 0));
        assertEquals(1, prefs().getInt("nbradsport", 0));
        assertEquals(gold.getString(R.string.messagegold), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(1, prefs().getInt("firstgold", 0));
        // Up navigation returns true and finishes the activity.
        assertTrue(gold.onSupportNavigateUp());
        assertTrue(gold.isFinishing());
    }

    @Test
    public void withoutConnectionTheNoInternetTextShows() {
        offline();
        assertEquals(View.VISIBLE, start().findViewById(R.id.textnonet_gol).getVisibility());
    }

    @Test
    public void aNewUpdateValueReloadsTheGoldList() throws Exception {
        pages.put("/gold", page("Gold"));
        // firstgold=1 skips the first-visit message, so no dialog is left open during the reload.
        config().putInt("firstgold", 1).commit();
        ActivityController<Goldtv> controller = Robolectric.buildActivity(Goldtv.class, links()).setup();
        RecyclerView grid = controller.get().findViewById(R.id.recycler_view_gol);
        waitUntil(() -> titles(grid).size() == 1);
        pages.put("/gold", page("Newer"));
        controller.pause();
        // An update value set while the activity is paused leaves fire2 at 0; the reload happens,
        // and 4 is stored, only after resume.
        FirebaseDatabase.getInstance().getReference("update").setValue(4);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, prefs().getInt("fire2", 0));
        controller.resume();
        waitUntil(() -> titles(grid).equals(Collections.singletonList("Newer")));
        assertEquals(4, prefs().getInt("fire2", 0));
    }

    @Test
    public void theMenuSharesTheAppThroughAChooser() {
        Goldtv gold = start();
        // The share item starts an ACTION_CHOOSER intent.
        shadowOf(gold).clickMenuItem(R.id.mShare2);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
    }
}
