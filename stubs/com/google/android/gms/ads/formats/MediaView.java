/*
 * Plain stand-in for the AdMob SDK (not served by the registries here, and an ad service is not
 * rebuilt): only the members the app calls. AdLoader serves one plain ad to the listener so that
 * the app's own code that fills the native ad view runs.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout
{

    public MediaView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
}
