// Stand-in for Google Mobile Ads' AdMob adapter (see com.google.android.gms.ads.MobileAds): the
// key under which a request carries its network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
