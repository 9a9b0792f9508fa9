// Stand-in for the Facebook Audience Network SDK (an ad service; the served SDK does not run here): no ad server, empty ads.
package com.facebook.ads;

import android.content.Context;

/** Loads the empty ad; show() shows nothing. */
public class InterstitialAd extends EmptyAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        setListener(listener);
    }

    /**
     * Shows nothing, unlike the SDK's full-screen ad.
     */
    public void show() {
    }
}
