package org.litepal;

import android.app.Application;
import android.content.Context;

/**
 * Replacement for LitePal's application class (org.litepal), which is not served: an Application
 * that makes itself reachable from anywhere through {@link #getContext()}. The app uses LitePal for
 * nothing else.
 */
public class LitePalApplication extends Application {

    private static Context context;

    public LitePalApplication() {
        context = this;
    }

    /** The running application. */
    public static Context getContext() {
        return context;
    }
}
