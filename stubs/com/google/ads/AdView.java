// Stand-in for the old AdMob SDK's AdView (an ad service, not rebuilt here): a view that shows nothing.
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Always hidden here and draws nothing, while the SDK's AdView shows the loaded ad.
        setVisibility(GONE);
    }

    public void loadAd(AdRequest request) {
    }
}
