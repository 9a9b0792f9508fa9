// Stand-in for the Facebook Audience Network SDK (an ad service; the served SDK does not run here): no ad server, empty ads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner with no ad server behind it: stays empty. */
public class AdView extends View {
    /**
     * Ignores placementId and size, which the SDK uses for requests.
     */
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
    }

    public void loadAd() {
    }
}
