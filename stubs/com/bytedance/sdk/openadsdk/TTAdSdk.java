package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for the Pangle / CSJ ad SDK (com.bytedance.sdk.openadsdk), which is not served and whose
 * ad service is not rebuilt: every splash ad load answers "no ad" through
 * {@link TTAdNative.CSJSplashAdListener#onSplashLoadFail}, so the splash goes on to the main
 * screen. Only the members the app calls exist.
 */
public class TTAdSdk {

    /** Error code of the "no ad" answer. */
    public static final int NO_AD = 20001;

    private static final TTAdManager manager = new TTAdManager() {
        @Override
        public TTAdNative createAdNative(Context context) {
            return new TTAdNative() {
                @Override
                public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
                    listener.onSplashLoadFail(new CSJAdError(NO_AD, "no ad"));
                }
            };
        }
    };

    public static TTAdManager getAdManager() {
        return manager;
    }
}
