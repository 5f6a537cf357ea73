// Stand-in for Google Mobile Ads, an ad service that is not rebuilt here: there is no ad network,
// so no load fills unless a test calls setAdsFill(true). It also keeps what the app sent, for a
// test to read.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobileAds {
    private static boolean fill;
    private static final List<String> sentAdUnits = new ArrayList<>();
    private static final Map<String, AdRequest> lastRequests = new HashMap<>();

    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }

    /** Sends a load to the ad network: true when it fills. */
    public static boolean send(String adUnitId, AdRequest request) {
        sentAdUnits.add(adUnitId);
        lastRequests.put(adUnitId, request);
        return fill;
    }

    /** For a test only: whether the ad network has ads to give. */
    public static void setAdsFill(boolean adsFill) {
        fill = adsFill;
    }

    /** The ad units of every load so far, in order. */
    public static List<String> sentAdUnits() {
        return sentAdUnits;
    }

    public static AdRequest lastRequest(String adUnitId) {
        return lastRequests.get(adUnitId);
    }
}
