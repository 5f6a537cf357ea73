/*
 * Drives the Welcom activity through Robolectric, covering its two start targets, the interstitial
 * shown before the channel grid, the offline toast, the ad consent dialog, the rate-or-share
 * dialog on leaving, and the player choice menu. seed() stores the banner and interstitial unit
 * ids in the config preferences before each test. Each test then builds a fresh Welcom with
 * start() and checks the intents it starts, its toasts and dialogs, and the requests recorded by
 * the MobileAds stub.
 */
package com.veldavia.france;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.MobileAds;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WelcomTest extends AppTestBase {

    @Before
    public void seed() {
        // The MobileAds stub records loads under these ids, which is why the consent test can read
        // the banner request back as "banner".
        config().putString("BannerId", "banner").putString("intertielId", "interstitial").commit();
    }

    private Welcom start() {
        return Robolectric.buildActivity(Welcom.class).setup().get();
    }

    @Test
    public void theStartButtonOpensTheChannelGrid() {
        start().findViewById(R.id.butmor).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aLoadedInterstitialIsShownBeforeTheGrid() {
        // With fill on, the stub's interstitial loads, so the click shows the ad instead of
        // starting MainActivity at once.
        MobileAds.setAdsFill(true);
        start().findViewById(R.id.linearwelcom).performClick();
        assertNull(nextStarted());
        // The stub posts onAdClosed to the main looper, so MainActivity is started only after
        // idling the looper runs that close.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void withoutConnectionOnlyTheNoInternetToastShows() {
        offline();
        Welcom welcom = start();
        welcom.findViewById(R.id.butmor).performClick();
        // Both start targets are tapped, and neither may start an activity while the device is
        // offline.
        welcom.findViewById(R.id.linearwelcom).performClick();
        assertEquals(welcom.getString(R.string.First_No_internet_conx), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void consentIsAskedOnceAndNonPersonalisedBannersCarryNpa() {
        start();
        // Declining on the first start must be stored, because the second start is expected to
        // show no dialog at all.
        tap(AlertDialog.BUTTON_NEGATIVE);
        // Clears the shadow's record, so the next check sees only dialogs from the second start.
        ShadowAlertDialog.reset();
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // A "npa" value of "1" in the AdMobAdapter extras marks a non-personalised request;
        // declining is expected to add it to the banner's request.
        assertEquals("1", MobileAds.lastRequest("banner").getNetworkExtrasBundle(AdMobAdapter.class).getString("npa"));
    }

    @Test
    public void leavingOffersToRateTheAppOrShareIt() {
        Welcom welcom = start();
        welcom.onBackPressed();
        // The positive button opens the app's Play Store page, pinned to the store app's package.
        tap(AlertDialog.BUTTON_POSITIVE);
        Intent store = nextStarted();
        assertEquals("https://play.google.com/store/apps/details?id=com.veldavia.france", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
        welcom.onBackPressed();
        tap(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
    }

    @Test
    public void thePlayerChoiceIsStoredToastedAndClosed() {
        Welcom welcom = start();
        shadowOf(welcom).clickMenuItem(R.id.chvlc);
        Dialog choice = ShadowDialog.getLatestDialog();
        ListView players = choice.findViewById(R.id.list_dial);
        shadowOf(players).populateItems();
        // Row 1 is the VLC entry. Clicking its title view stores 2 under "play", toasts the
        // player's name and dismisses the dialog.
        players.getChildAt(1).findViewById(R.id.titlelplayerdialog).performClick();
        assertEquals(2, prefs().getInt("play", 0));
        assertEquals("VLC PLAYER", ShadowToast.getTextOfLatestToast());
        assertFalse(choice.isShowing());
        shadowOf(welcom).clickMenuItem(R.id.chvlc);
        players = ShadowDialog.getLatestDialog().findViewById(R.id.list_dial);
        shadowOf(players).populateItems();
        // Row 0, chosen by an item click rather than by its title view, also stores its value,
        // which is 1.
        shadowOf(players).performItemClick(0);
        assertEquals(1, prefs().getInt("play", 0));
    }
}
