// Stand-in for the Facebook Audience Network SDK (an ad service; the served SDK does not run here): no ad server, empty ads.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
