// Stand-in for the Facebook Audience Network SDK (an ad service; the served SDK does not run here): no ad server, empty ads.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdIconView extends View {
    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
