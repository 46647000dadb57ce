/*
 * Plain stand-in for the AdMob SDK (not served by the registries here, and an ad service is not
 * rebuilt): only the members the app calls. AdLoader serves one plain ad to the listener so that
 * the app's own code that fills the native ad view runs.
 */
package com.google.android.gms.ads.formats;

public class NativeAdOptions
{

    public static final int ADCHOICES_TOP_RIGHT = 1;

    public static class Builder
    {

        public Builder setAdChoicesPlacement(int placement)
        {
            return this;
        }

        public NativeAdOptions build()
        {
            return new NativeAdOptions();
        }
    }
}
