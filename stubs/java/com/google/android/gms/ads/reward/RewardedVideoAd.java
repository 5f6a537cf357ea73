// Stand-in for Google Mobile Ads' rewarded video (see MobileAds): a load that does not fill
// fails; a shown video plays to its end at once and rewards.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd {
    /** AdRequest.ERROR_CODE_NO_FILL of the real library. */
    private static final int ERROR_CODE_NO_FILL = 3;
    private final Handler main = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener listener;
    private boolean loaded;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        loaded = MobileAds.send(adUnitId, request);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (loaded) {
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onRewarded(new RewardItem());
            }
        });
    }
}
