/*
 * Tests PranksacandAdapter, which shows CanalGold items as prank rows, and the Prank_last page
 * that a row opens. show() hosts a bare Activity with a RecyclerView over the adapter and waits
 * until every row exists; tapRow() then clicks a row's title. The tests expect a link's first
 * character to pick the target: "b" opens the browser package, "p" opens the Play Store, and "y"
 * opens Goldtv with the rest of the link. Plain text opens Prank_last with that text. Interstitial
 * behaviour depends on the "nbrads" and "currentads" preferences and on the MobileAds stub's fill.
 */
package com.veldavia.france.prank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.veldavia.france.AppTestBase;
import com.veldavia.france.CanalGold;
import com.veldavia.france.Goldtv;
import com.veldavia.france.MainActivity;
import com.veldavia.france.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

public class PrankTest extends AppTestBase {
    /**
     * Set by show() and read by tapRow(), so show() must run first in every test.
     */
    private RecyclerView list;

    /** A caller's RecyclerView with one row for each link. */
    private void show(String... links) throws Exception {
        ArrayList<CanalGold> pranks = new ArrayList<>();
        for (String link : links) {
            // Every row shares its title, image and author, and only the link differs; the row
            // title is expected to read "Prank\nBob".
            pranks.add(new CanalGold("Prank", link, "img.example/p.png", "Bob", 0, 0));
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new PranksacandAdapter(host, host, pranks));
        host.setContentView(list);
        // Rows are bound after layout, so polling until there is one child per link keeps tapRow
        // from reaching a row that does not exist yet.
        waitUntil(() -> list.getChildCount() == links.length);
    }

    private void tapRow(int row) {
        list.getChildAt(row).findViewById(R.id.title_prank).performClick();
    }

    @Test
    public void aRowOpensItsPrankPage() throws Exception {
        config().putString("BannerId", "banner").commit();
        show("Une blague");
        assertEquals("Prank\nBob", ((TextView) list.getChildAt(0).findViewById(R.id.title_prank)).getText().toString());
        tapRow(0);
        Intent page = nextStarted();
        assertEquals("Prank\nBob", page.getStringExtra("titre"));
        assertEquals("img.example/p.png", page.getStringExtra("img"));

        // The page is built from the same intent the row started, so it reads exactly the extras
        // the adapter put there.
        Prank_last last = Robolectric.buildActivity(Prank_last.class, page).setup().get();
        assertEquals("Une blague", ((TextView) last.findViewById(R.id.prank_text_last)).getText().toString());
        assertEquals("Prank\nBob", ((TextView) last.findViewById(R.id.pranktitre)).getText().toString());
        // The page is expected to load a banner under the config's "BannerId".
        assertTrue(MobileAds.sentAdUnits().contains("banner"));
        assertEquals(MainActivity.class.getName(), last.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void browserStoreAndGoldLinksOpenTheirScreens() throws Exception {
        // Equal "code" and "user_code" values let the gold link open. The next test uses 3 and 1
        // and expects nothing to start.
        config().putInt("code", 3).putInt("user_code", 3).commit();
        show("bhttps://page.example/b", "phttps://store.example/p", "y" + url("/gold"));
        tapRow(0);
        assertEquals("com.android.chrome", nextStarted().getPackage());
        tapRow(1);
        assertEquals("com.android.vending", nextStarted().getPackage());
        tapRow(2);
        Intent gold = nextStarted();
        assertEquals(Goldtv.class.getName(), gold.getComponent().getClassName());
        // The "y" prefix is dropped, and the rest of the link is passed on as "links".
        assertEquals(url("/gold"), gold.getStringExtra("links"));
    }

    @Test
    public void theGoldListStaysClosedWithoutTheUserCode() throws Exception {
        config().putInt("code", 3).putInt("user_code", 1).commit();
        show("y" + url("/gold"));
        tapRow(0);
        assertNull(nextStarted());
    }

    @Test
    public void aShownInterstitialOpensThePageWhenClosed() throws Exception {
        // With "nbrads" at 0 and fill on, the tap shows the interstitial and defers the page until
        // the ad closes.
        config().putInt("nbrads", 0).putString("intertielId", "normal").putString("intertielId_Sport", "sport").commit();
        MobileAds.setAdsFill(true);
        show("Une blague");
        tapRow(0);
        assertNull(nextStarted());
        // Idling runs the stub's posted onAdClosed, which is what starts Prank_last.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Prank_last.class.getName(), nextStarted().getComponent().getClassName());
        // Both units are loaded during this run, the normal one first and then the sport one.
        assertEquals(Arrays.asList("normal", "sport"), MobileAds.sentAdUnits());
    }

    @Test
    public void withAnAdCountEveryOtherOpeningLoadsTheOtherUnit() throws Exception {
        // With "nbrads" at 1, "currentads" counts openings: the first tap sets it to 1, and the
        // second sets it back to 0 and loads only the "sport" unit.
        config().putInt("nbrads", 1).putString("intertielId", "normal").putString("intertielId_Sport", "sport").commit();
        show("Une blague");
        // Drops loads made while the rows were being shown, so only loads caused by the taps are
        // counted.
        MobileAds.sentAdUnits().clear();
        tapRow(0);
        assertEquals(1, prefs().getInt("currentads", -1));
        tapRow(0);
        assertEquals(0, prefs().getInt("currentads", -1));
        assertEquals(Arrays.asList("sport"), MobileAds.sentAdUnits());
    }
}
