/*
 * Plain stand-in for the AdMob SDK (not served by the registries here, and an ad service is not
 * rebuilt): only the members the app calls. AdLoader serves one plain ad to the listener so that
 * the app's own code that fills the native ad view runs.
 */
package com.google.android.gms.ads;

public class AdRequest
{

    public static class Builder
    {

        public AdRequest build()
        {
            return new AdRequest();
        }
    }
}
