/*
 * Tests what a tap on a card of MainActivity's grid does. Each test loads a one-channel list from
 * the local server, then taps the card and checks the activity, dialog, toast or ad units that
 * follow. The link's first character picks the action: browser, store, view, in-app player,
 * message, or a fetch of the real link. Preferences such as play, playerurl and nbradsport pick
 * the player and how often an interstitial comes first.
 */
package com.veldavia.france;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A tap on a card of MainActivity's grid. */
public class GoldAdapterTest extends AppTestBase {

    @Before
    public void seed() {
        // firsta=1 skips the first-run notice, and an empty cache leaves the server's channel as
        // the only card. nbradsport starts at 0, and the two sport unit ids are what the ad tests
        // expect to see sent.
        config().putString("newserv", url("/list")).putInt("firsta", 1).putInt("hide", 0).putString("canaux", "[]")
                .putInt("nbradsport", 0).putString("intertielId_Sport", "sport").putString("intertielId_Sport2", "sport2").commit();
    }

    /** MainActivity's grid holding one channel of that link. */
    private RecyclerView grid(String link) throws Exception {
        // The list holds one channel whose stream is the given link, so each test controls exactly
        // what the tap acts on.
        pages.put("/list", "{\"channels\":[{\"name\":\"Ch\",\"stream\":\"" + link + "\",\"logo\":\"\"}]}");
        RecyclerView grid = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.recycler_view);
        waitUntil(() -> grid.getChildCount() == 1);
        return grid;
    }

    private void tap(String link) throws Exception {
        grid(link).getChildAt(0).findViewById(R.id.title).performClick();
    }

    @Test
    public void aLinkOpensByItsFirstLetter() throws Exception {
        // The first character is removed before use: "b" sends the rest to Chrome by package. The
        // following assertNull checks that only one activity was started.
        tap("bhttps://page.example/b");
        Intent browser = nextStarted();
        assertEquals("https://page.example/b", browser.getDataString());
        assertEquals("com.android.chrome", browser.getPackage());
        assertNull(nextStarted());
        // "p" opens the rest of the link in the Play Store app.
        tap("phttps://store.example/p");
        assertEquals("com.android.vending", nextStarted().getPackage());
        assertNull(nextStarted());
        // "k" opens the link with a plain ACTION_VIEW and no package.
        tap("khttps://page.example/k");
        assertEquals(Intent.ACTION_VIEW, nextStarted().getAction());
        tap("y");
        assertEquals(SecondPlayer.class.getName(), nextStarted().getComponent().getClassName());
        config().putString("messages", "Bonjour").commit();
        // "m" shows the stored "messages" preference in a dialog.
        tap("m");
        assertEquals("Bonjour", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void fetchedLinksPlayTheirAddressInTheInAppPlayer() throws Exception {
        pages.put("/json", "{\"url\":\"http://stream.example/json\"}");
        // "@" fetches the page and plays its "url" JSON field in SecondPlayer. The player gets
        // "Player" as user and 1 as typs.
        tap("@" + url("/json"));
        Intent player = awaitStarted();
        assertEquals("http://stream.example/json", player.getStringExtra("links"));
        assertEquals("Player", player.getStringExtra("user"));
        assertEquals(1, player.getIntExtra("typs", 0));
        pages.put("/body", "http://stream.example/body");
        // "f" uses the whole fetched body as the link to play.
        tap("f" + url("/body"));
        assertEquals("http://stream.example/body", awaitStarted().getStringExtra("links"));
    }

    @Test
    public void aFetchThatFailsPlaysNothing() throws Exception {
        // The JSON has "link" instead of "url", so the wait dialog closes and nothing plays.
        pages.put("/json", "{\"link\":\"http://stream.example/json\"}");
        tap("@" + url("/json"));
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap("@" + url("/missing"));
        // A 404 on an "@" fetch gives a lower-case "problem conxion" toast, and on an "f" fetch a
        // capitalised "Problem conxion" toast.
        waitUntil(() -> "problem conxion".equals(ShadowToast.getTextOfLatestToast()));
        tap("f" + url("/missing"));
        waitUntil(() -> "Problem conxion".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
    }

    @Test
    public void aMissingOutsidePlayerOffersItsStorePage() throws Exception {
        config().putInt("play", 2).commit();
        // With activity checking on, no app resolves, so play=2 finds no VLC and shows a dialog
        // that offers to install it.
        shadowOf(app()).checkActivities(true);
        tap("http://stream.example/vlc");
        AlertDialog install = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(install).getMessage().toString().contains("VLC"));
        // Checking is turned off before the tap so that the store intent is recorded instead of
        // failing to resolve.
        shadowOf(app()).checkActivities(false);
        tap(AlertDialog.BUTTON_POSITIVE);
        Intent store = nextStarted();
        assertEquals("https://play.google.com/store/apps/details?id=org.videolan.vlc", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void theChosenOutsidePlayerGetsTheStream() throws Exception {
        config().putInt("play", 1).commit();
        tap("http://stream.example/mx");
        Intent mx = nextStarted();
        assertEquals("com.mxtech.videoplayer.ad", mx.getPackage());
        assertEquals("http://stream.example/mx", mx.getDataString());
        assertEquals("video/*", mx.getType());
    }

    @Test
    public void aForcedPlayerThatIsMissingOffersTheNewPlayer() throws Exception {
        // With playerurl and playeid set, every play goes to the playeid package. If that package
        // is missing, a "nouveau lecteur" dialog opens the playerurl link, without its "p", in the
        // store.
        config().putString("playerurl", "phttps://store.example/new").putString("playeid", "com.example.newplayer").commit();
        shadowOf(app()).checkActivities(true);
        tap("http://stream.example/forced");
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("nouveau lecteur"));
        shadowOf(app()).checkActivities(false);
        tap(AlertDialog.BUTTON_POSITIVE);
        Intent store = nextStarted();
        assertEquals("https://store.example/new", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        // Once the package resolves, the same tap starts it directly, with the stream in the
        // "links" extra.
        tap("http://stream.example/forced");
        Intent forced = nextStarted();
        assertEquals("com.example.newplayer", forced.getPackage());
        assertEquals("http://stream.example/forced", forced.getStringExtra("links"));
    }

    @Test
    public void playWaitsForAShownInterstitialToClose() throws Exception {
        // With an ad available, the player does not start when the card is tapped. It starts only
        // after the looper runs the ad's close, and the last unit sent is "sport".
        MobileAds.setAdsFill(true);
        tap("http://stream.example/ad");
        assertNull(nextStarted());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SecondPlayer.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("sport", MobileAds.sentAdUnits().get(MobileAds.sentAdUnits().size() - 1));
    }

    @Test
    public void withoutAdsEachPlayLoadsTheOtherSportUnit() throws Exception {
        RecyclerView grid = grid("http://stream.example/a");
        // Ad units sent while the activity started up are cleared, so only the units sent by the
        // three taps are compared.
        MobileAds.sentAdUnits().clear();
        for (int i = 0; i < 3; i++) {
            grid.getChildAt(0).findViewById(R.id.title).performClick();
        }
        // With no fill, each play loads the other sport unit in turn: sport, sport2, sport.
        assertEquals(Arrays.asList("sport", "sport2", "sport"), MobileAds.sentAdUnits());
    }

    /** Taps the card again and again, noting "currentads" after each play. */
    private List<Integer> countsAfterPlays(int plays) throws Exception {
        RecyclerView grid = grid("http://stream.example/c");
        List<Integer> counts = new ArrayList<>();
        for (int i = 0; i < plays; i++) {
            grid.getChildAt(0).findViewById(R.id.title).performClick();
            // Idling lets a shown interstitial close before the player is expected to start.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(SecondPlayer.class.getName(), nextStarted().getComponent().getClassName());
            counts.add(prefs().getInt("currentads", -1));
        }
        return counts;
    }

    @Test
    public void withOneAdAPlayEveryOtherPlayShowsIt() throws Exception {
        config().putInt("nbradsport", 1).commit();
        MobileAds.setAdsFill(true);
        // With nbradsport=1 and ads available, "currentads" reads 1, 0, 1 after three plays.
        assertEquals(Arrays.asList(1, 0, 1), countsAfterPlays(3));
    }

    @Test
    public void aReadyAdOnTheCountAfterAShownOneStillPlays() throws Exception {
        config().putInt("nbradsport", 1).commit();
        MobileAds.setAdsFill(true);
        RecyclerView grid = grid("http://stream.example/c");
        // The count is set to 1, the value right after a shown ad, to check that a ready ad at
        // that count still lets the play go through and resets the count to 0.
        config().putInt("currentads", 1).commit();
        grid.getChildAt(0).findViewById(R.id.title).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SecondPlayer.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(0, prefs().getInt("currentads", -1));
    }

    @Test
    public void withTwoTheAdCountWrapsAfterThree() throws Exception {
        config().putInt("nbradsport", 2).commit();
        MobileAds.setAdsFill(true);
        // With nbradsport=2, seven plays give currentads 1, 2, 2, 3, 0, 0, 1.
        assertEquals(Arrays.asList(1, 2, 2, 3, 0, 0, 1), countsAfterPlays(7));
    }

    @Test
    public void withoutConnectionATapOnlyToasts() throws Exception {
        RecyclerView grid = grid("http://stream.example/x");
        offline();
        // A tap on the thumbnail while offline only shows the no-internet toast and starts
        // nothing.
        grid.getChildAt(0).findViewById(R.id.thumbnail).performClick();
        assertEquals(app().getString(R.string.First_No_internet_conx), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
