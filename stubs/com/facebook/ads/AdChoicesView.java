// Stand-in for the Facebook Audience Network SDK (an ad service; the served SDK does not run here): no ad server, empty ads.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdChoicesView extends View {
    public AdChoicesView(Context context, NativeAdBase ad, boolean expandable) {
        super(context);
    }
}
