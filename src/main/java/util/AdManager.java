package util;

import android.app.Activity;
import android.view.View;

import com.bytedance.sdk.openadsdk.CSJSplashAd;

/**
 * Keeps a rendered splash ad on screen after the splash has gone, for ads that offer such a
 * follow-up view. The ad SDK in use offers none, so no ad is ever kept showing and the listener is
 * never called: the splash leaves as soon as its own ad closes.
 */
public class AdManager {

    public interface AdListener {
        void onStart();

        void onClose();
    }

    private static final AdManager instance = new AdManager();

    private AdManager() {
    }

    public static AdManager getInstance() {
        return instance;
    }

    public boolean isShowing() {
        return false;
    }

    public void bindSplashAd(Activity activity, CSJSplashAd splashAd, View splashView, AdListener listener) {
    }
}
