/*
 * Plain stand-in for the AdMob SDK (not served by the registries here, and an ad service is not
 * rebuilt): only the members the app calls. AdLoader serves one plain ad to the listener so that
 * the app's own code that fills the native ad view runs.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader
{

    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

    private AdLoader(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener)
    {
        this.listener = listener;
    }

    /**
     * Delivers one plain ad on the main thread, as the real loader does once an ad arrives.
     */
    public void loadAds(AdRequest request, int count)
    {
        final UnifiedNativeAd ad = new UnifiedNativeAd("Plain ad", "A stand-in for an AdMob native ad.", "Open",
                new NativeAd.Image(new ColorDrawable(Color.rgb(255, 152, 0))));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run()
            {
                listener.onUnifiedNativeAdLoaded(ad);
            }
        });
    }

    public static class Builder
    {

        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener;

        public Builder(Context context, String adUnitId) {}

        public Builder withNativeAdOptions(NativeAdOptions options)
        {
            return this;
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener)
        {
            this.listener = listener;
            return this;
        }

        public Builder withAdListener(AdListener adListener)
        {
            return this;
        }

        public AdLoader build()
        {
            return new AdLoader(listener);
        }
    }
}
