/*
 * Vibrates briefly unless the vibration preference is turned off.
 */
package app.util;

import android.content.Context;
import android.os.Vibrator;

import app.config.Constants;

public class GestureActions {
    static Vibrator vibrator;

    public static void vibrate(int doneRepeat, Context context) {
        if (!PreferenceHelper.getInstance().getBoolean(Constants.KEY_VIBRATE_ENABLED, true)) {
            return;
        }

        // The pattern has no initial delay, then vibrates for the stored duration plus 1 ms, so
        // the default of 15 gives 16 ms. doneRepeat is the index to repeat from, and -1 plays the
        // pattern once.
        long[] pattern = {0, PreferenceHelper.getInstance().getInt(Constants.KEY_VIBRATE_DURATION, 15) + 1};  //执行震动
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(pattern, doneRepeat);
    }
}
