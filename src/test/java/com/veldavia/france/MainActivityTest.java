/*
 * Tests MainActivity's startup and channel grid. Each test serves one channel at /list and caches
 * one more, so the expected titles show which source was used. They cover hiding cached channels
 * behind a code, a stored unlock or a rewarded video, first-run defaults, the offline state,
 * failing lists, reloads on a Firebase update, the options menu and the form lookup.
 */
package com.veldavia.france;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

public class MainActivityTest extends AppTestBase {
    /**
     * The controller is kept so tests can pause and resume the activity that start() built.
     */
    private ActivityController<MainActivity> controller;
    private RecyclerView grid;

    @Before
    public void seed() {
        pages.put("/list", "{\"channels\":[{\"name\":\"Served\",\"stream\":\"http://stream.example/s\",\"logo\":\"\"}]}");
        // firsta=1 skips the first-run notice; the "Cached" entry tells cached cards apart from
        // served ones.
        config().putString("newserv", url("/list")).putInt("firsta", 1).putInt("hide", 0)
                .putString("canaux", cached("Cached")).commit();
    }

    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        grid = controller.get().findViewById(R.id.recycler_view);
        return controller.get();
    }

    private void hideCached() {
        // With hide=1, the cached channels stay hidden until localcode matches code, here 5.
        config().putInt("hide", 1).putInt("code", 5).putInt("localcode", 0).commit();
    }

    @Test
    public void gridShowsCachedThenServedChannelsInColumnsThatFit() throws Exception {
        start();
        waitUntil(() -> titles(grid).equals(Arrays.asList("Cached", "Served")));
        // Without ndrgrid, the span count follows Utility's width calculation.
        assertEquals(Utility.calculateNoOfColumns(app()), ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void hashListIsReadFromTheThirdJsonPieceInFixedColumns() throws Exception {
        pages.put("/page", "x#JSON#y#JSON#{\"canales\":[{\"name\":\"Page\",\"uri\":\"http://stream.example/p\","
                + "\"img\":\"\",\"user\":\"UA\",\"forceplay\":0,\"hls\":1}]}");
        // A "#" prefix makes the list load from the third "#JSON#" piece of the page, under
        // "canales". ndrgrid=3 fixes the span count at 3.
        config().putString("newserv", "#" + url("/page")).putInt("ndrgrid", 3).commit();
        start();
        waitUntil(() -> titles(grid).equals(Arrays.asList("Cached", "Page")));
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void firstRunShowsTheNoticeAndChoosesTheDefaultPlayer() {
        // On first run the notice shows, firsta becomes 1 and play changes from 1 to 3.
        config().putInt("firsta", 0).putInt("play", 1).commit();
        MainActivity main = start();
        assertEquals(main.getString(R.string.messagemain), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(1, prefs().getInt("firsta", 0));
        assertEquals(3, prefs().getInt("play", 0));
    }

    @Test
    public void withoutConnectionOnlyTheNoInternetTextShows() {
        offline();
        MainActivity main = start();
        assertEquals(View.VISIBLE, main.findViewById(R.id.textnonet).getVisibility());
        assertEquals(main.getString(R.string.First_No_internet_conx), ShadowToast.getTextOfLatestToast());
        // Offline, nothing is posted to the server and no card is shown, not even the cached one.
        assertEquals(0, posts.size() + grid.getChildCount());
    }

    @Test
    public void aRewardEarnedBeforeAnOfflineStartIsKept() {
        hideCached();
        // An earned reward is used even on an offline start: fromreward goes back to 0 and
        // localcode takes the code 5.
        config().putInt("fromreward", 1).commit();
        offline();
        start();
        assertEquals(0, prefs().getInt("fromreward", 1));
        assertEquals(5, prefs().getInt("localcode", 0));
    }

    @Test
    public void theRightCodeShowsHiddenChannelsAndAWrongOneIsCleared() throws Exception {
        hideCached();
        MainActivity main = start();
        waitUntil(() -> titles(grid).equals(Collections.singletonList("Served")));
        View fab = main.findViewById(R.id.fabmain);
        assertEquals(View.VISIBLE, fab.getVisibility());
        fab.performClick();
        // The negative button of the unlock dialog opens the code dialog.
        tap(AlertDialog.BUTTON_NEGATIVE);
        Dialog codeDialog = ShadowDialog.getLatestDialog();
        EditText input = codeDialog.findViewById(R.id.inputpass);
        // A wrong code and an empty code each show the error toast, clear the input and leave the
        // dialog open.
        for (String wrong : new String[] {"4", ""}) {
            ShadowToast.reset();
            input.setText(wrong);
            codeDialog.findViewById(R.id.bt_ok_passdia).performClick();
            assertEquals(main.getString(R.string.errorpin), ShadowToast.getTextOfLatestToast());
            assertEquals("", input.getText().toString());
            assertTrue(codeDialog.isShowing());
        }

        // The right code shows the cached channels again, stores 5 as localcode and hides the
        // unlock button.
        input.setText("5");
        codeDialog.findViewById(R.id.bt_ok_passdia).performClick();
        waitUntil(() -> titles(grid).equals(Arrays.asList("Cached", "Served")));
        assertEquals(5, prefs().getInt("localcode", 0));
        assertEquals(View.GONE, fab.getVisibility());
    }

    @Test
    public void openOrAStoredCodeShowsHiddenChannelsAndFabZeroHidesTheUnlock() throws Exception {
        hideCached();
        // open=1 shows everything and stores the code. A later start with open=0 still shows
        // everything because localcode is 5. With localcode reset and fab=0, the channels stay
        // hidden and the unlock button is gone.
        config().putInt("open", 1).commit();
        MainActivity main = start();
        waitUntil(() -> titles(grid).equals(Arrays.asList("Cached", "Served")));
        assertEquals(View.GONE, main.findViewById(R.id.fabmain).getVisibility());
        assertEquals(5, prefs().getInt("localcode", 0));

        config().putInt("open", 0).commit();
        main = start();
        waitUntil(() -> titles(grid).equals(Arrays.asList("Cached", "Served")));
        assertEquals(View.GONE, main.findViewById(R.id.fabmain).getVisibility());

        hideCached();
        config().putInt("fab", 0).commit();
        main = start();
        waitUntil(() -> titles(grid).equals(Collections.singletonList("Served")));
        assertEquals(View.GONE, main.findViewById(R.id.fabmain).getVisibility());
    }

    @Test
    public void aListThatFailsToParseStopsTheWaitAndAFailedOneShowsTheCache() throws Exception {
        // A channel with no stream, a cut-off "#" page and an HTML page each only end the wait. A
        // 404 leaves just the cache on screen.
        pages.put("/list", "{\"channels\":[{\"name\":\"Served\"}]}");
        pages.put("/page", "x#JSON#y#JSON#{\"canales\":");
        pages.put("/error", "<html>Erreur</html>");
        for (String list : new String[] {url("/list"), "#" + url("/page"), "#" + url("/error")}) {
            config().putString("newserv", list).commit();
            MainActivity main = start();
            waitUntil(() -> main.findViewById(R.id.waitingbar).getVisibility() == View.GONE);
        }
        config().putString("newserv", url("/missing")).commit();
        start();
        waitUntil(() -> titles(grid).equals(Collections.singletonList("Cached")));
    }

    @Test
    public void aRewardedVideoShowsHiddenChannelsOnResume() throws Exception {
        hideCached();
        // The positive button of the unlock dialog loads this rewarded unit. With fill, the reward
        // sets fromreward, and resume then shows the hidden channels.
        config().putString("rewardvideo", "reward-unit").commit();
        MobileAds.setAdsFill(true);
        MainActivity main = start();
        waitUntil(() -> titles(grid).size() == 1);
        main.findViewById(R.id.fabmain).performClick();
        tap(AlertDialog.BUTTON_POSITIVE);
        waitUntil(() -> prefs().getInt("fromreward", 0) == 1);
        assertTrue(MobileAds.sentAdUnits().contains("reward-unit"));
        controller.pause().resume();
        waitUntil(() -> titles(grid).equals(Arrays.asList("Cached", "Served")));
    }

    @Test
    public void withNoVideoToShowThereIsNoReward() throws Exception {
        hideCached();
        MainActivity main = start();
        waitUntil(() -> titles(grid).size() == 1);
        main.findViewById(R.id.fabmain).performClick();
        tap(AlertDialog.BUTTON_POSITIVE);
        // With no fill, the failed load shows a toast; fromreward stays 0 and the cached channel
        // stays hidden after resume.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        controller.pause().resume();
        assertEquals(0, prefs().getInt("fromreward", 0));
        assertEquals(Collections.singletonList("Served"), titles(grid));
    }

    @Test
    public void aNewUpdateValueReloadsTheListAndIsStored() throws Exception {
        // otoload=1 with a stored fire of 2. The update 7 arrives while paused and leaves fire at
        // 2; resume reloads the list and stores 7.
        config().putInt("otoload", 1).putInt("fire", 2).commit();
        start();
        waitUntil(() -> titles(grid).size() == 2);
        pages.put("/list", "{\"channels\":[{\"name\":\"Fresh\",\"stream\":\"http://stream.example/f\",\"logo\":\"\"}]}");
        controller.pause();
        FirebaseDatabase.getInstance().getReference("update").setValue(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, prefs().getInt("fire", 0));
        controller.resume();
        waitUntil(() -> titles(grid).equals(Arrays.asList("Cached", "Fresh")));
        assertEquals(7, prefs().getInt("fire", 0));
    }

    @Test
    public void theMenuFollowsPlayerurlAndSharesThroughAChooser() {
        MainActivity main = start();
        assertTrue(shadowOf(main).getOptionsMenu().findItem(R.id.chvlc).isVisible());
        // A playerurl starting with "p" removes the chvlc item from the menu.
        config().putString("playerurl", "pcom.example.player").commit();
        main = start();
        assertEquals(null, shadowOf(main).getOptionsMenu().findItem(R.id.chvlc));
        shadowOf(main).clickMenuItem(R.id.mShare22);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The text shared through the chooser ends with the app's package id.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("id=com.veldavia.france"));
    }

    @Test
    public void formLookupPostsTheFormAndAddsEachPair() throws Exception {
        pages.put("/form", "[[\"Form\",\"http://stream.example/form\"]]");
        MainActivity main = start();
        waitUntil(() -> titles(grid).size() == 2);
        // voll posts the form with "&amp;" turned into "&", then adds a card for each name-link
        // pair in the reply.
        main.voll(url("/form"), "a=1&amp;b=2");
        waitUntil(() -> titles(grid).equals(Arrays.asList("Cached", "Served", "Form")));
        assertTrue(posts.get(0).startsWith("a=1&b=2&"));
    }
}
