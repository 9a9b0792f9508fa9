// Stand-in for the Facebook Audience Network SDK (an ad service; the served SDK does not run here): no ad server, empty ads.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** An ad whose load answers its listener on the main looper with an empty ad: there is no ad server here. */
abstract class EmptyAd implements Ad {
    private AdListener listener;

    void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onAdLoaded(EmptyAd.this);
            }
        });
    }
}
