/*
 * Loads and shows a rewarded video, and records the reward for MainActivity. The constructor shows
 * a wait dialog and starts the load. The ad then calls back into this object: a loaded ad closes
 * the dialog and is shown, a failed load closes it and shows a toast, and a reward writes
 * fromreward=1 into "config".
 */
package com.veldavia.france.rewardvideo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

/**
 * Loads the rewarded video of the given unit and shows it once loaded. The reward stores
 * fromreward=1 in "config", so MainActivity shows the hidden channels on resume.
 */
public class Rewardmain implements RewardedVideoAdListener {

    private Activity ac;
    private ProgressDialog dialog;
    private RewardedVideoAd rewardedVideoAd;

    /**
     * The wait dialog opens here, so both load callbacks must dismiss it.
     */
    public Rewardmain(Activity ac, String adUnitId) {
        this.ac = ac;
        dialog = new ProgressDialog(ac);
        dialog.setMessage("patientez svp ...");
        dialog.show();
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(ac);
        // The listener is set before loadAd, so every load result reaches this object.
        rewardedVideoAd.setRewardedVideoAdListener(this);
        rewardedVideoAd.loadAd(adUnitId, new AdRequest.Builder().build());
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        dialog.dismiss();
        rewardedVideoAd.show();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // Only the reward callback writes the flag, so a video that is not watched to its reward
        // leaves "config" unchanged.
        SharedPreferences.Editor editor = ac.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
        editor.putInt("fromreward", 1);
        editor.apply();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        // A failed load only closes the dialog and shows a toast; fromreward stays unset.
        dialog.dismiss();
        Toast.makeText(ac, "Pas de vidéo pour le moment, réessayez plus tard", Toast.LENGTH_SHORT).show();
    }
}
