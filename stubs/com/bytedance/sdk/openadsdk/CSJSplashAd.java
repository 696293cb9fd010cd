package com.bytedance.sdk.openadsdk;

import android.view.View;
import android.view.ViewGroup;

/**
 * Part of the ad SDK stand-in (see {@link TTAdSdk}): a loaded splash ad. The stand-in never loads
 * one; the type is here for the app's listeners and its click-eye helper.
 */
public interface CSJSplashAd {

    View getSplashView();

    void showSplashView(ViewGroup container);

    /** 4 is an ad that downloads an app. */
    int getInteractionType();

    void setSplashAdListener(SplashAdListener listener);

    void setDownloadListener(TTAppDownloadListener listener);

    void setSplashClickEyeListener(SplashClickEyeListener listener);

    /** Width and height in dp of the small "click-eye" view, or null. */
    int[] getSplashClickEyeSizeToDp();

    void showSplashClickEyeView(ViewGroup container);

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        /** closeType: 1 skipped, 2 count-down ended, 3 clicked through. */
        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }
}
