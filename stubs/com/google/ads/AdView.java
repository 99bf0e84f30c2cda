// Stand-in for the old AdMob SDK's AdView (an ad service, not rebuilt here): a view that shows nothing.
package com.google.ads;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public AdView(Activity activity, AdSize size, String adUnitId) {
        this(activity, (AttributeSet) null);
    }

    public void loadAd(AdRequest request) {
    }
}
