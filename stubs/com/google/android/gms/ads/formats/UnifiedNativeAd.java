/*
 * Plain stand-in for the AdMob SDK (not served by the registries here, and an ad service is not
 * rebuilt): only the members the app calls. AdLoader serves one plain ad to the listener so that
 * the app's own code that fills the native ad view runs.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

public class UnifiedNativeAd extends NativeAd
{

    public interface OnUnifiedNativeAdLoadedListener
    {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    private final String headline, body, callToAction;
    private final List<NativeAd.Image> images;

    public UnifiedNativeAd(String headline, String body, String callToAction, NativeAd.Image image)
    {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.images = Collections.singletonList(image);
    }

    public String getHeadline()
    {
        return headline;
    }

    public String getBody()
    {
        return body;
    }

    public String getCallToAction()
    {
        return callToAction;
    }

    public List<NativeAd.Image> getImages()
    {
        return images;
    }

    public VideoController getVideoController()
    {
        return new VideoController();
    }
}
