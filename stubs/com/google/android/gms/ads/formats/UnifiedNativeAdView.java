/*
 * Plain stand-in for the AdMob SDK (not served by the registries here, and an ad service is not
 * rebuilt): only the members the app calls. AdLoader serves one plain ad to the listener so that
 * the app's own code that fills the native ad view runs.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Holds the asset views that the app registers and the ad shown in them.
 */
public class UnifiedNativeAdView extends FrameLayout
{

    private View headlineView, bodyView, callToActionView;

    public UnifiedNativeAdView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setMediaView(MediaView view) {}

    public void setImageView(View view) {}

    public void setPriceView(View view) {}

    public void setStoreView(View view) {}

    public void setHeadlineView(View view)
    {
        headlineView = view;
    }

    public View getHeadlineView()
    {
        return headlineView;
    }

    public void setBodyView(View view)
    {
        bodyView = view;
    }

    public View getBodyView()
    {
        return bodyView;
    }

    public void setCallToActionView(View view)
    {
        callToActionView = view;
    }

    public View getCallToActionView()
    {
        return callToActionView;
    }

    public void setNativeAd(UnifiedNativeAd ad) {}
}
