package com.bytedance.sdk.openadsdk;

/** Part of the ad SDK stand-in (see {@link TTAdSdk}): the ad loader; a splash load answers "no ad". */
public interface TTAdNative {

    /** {@code timeout} in milliseconds. */
    void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout);

    interface CSJSplashAdListener {
        void onSplashLoadSuccess();

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
