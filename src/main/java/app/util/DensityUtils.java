/*
 * Converts between dp and pixels and reports screen width, reading density from the app's display
 * metrics (or the system's in dpToPxFromSystem) afresh on every call.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.ixlazo.qmpgesture.common.AppContext;

/**
 *
 * 单位换算工具
 *
 */
public class DensityUtils {

    //dp到像素
    public static int dpToPx(float dipValue) {
        float scale = AppContext.getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest: 10 dp at density 2.75 is 27.5 + 0.5, so 28
        // px.
        return (int) (dipValue * scale + 0.5f);
    }

    //像素到dp
    public static float pxToDp(float pxValue) {
        float scale = AppContext.getContext().getResources().getDisplayMetrics().density;
        // Density at or below zero counts as 1, and the value is rounded to a whole dp before
        // being returned as a float.
        return (int) (pxValue / (scale <= 0 ? 1 : scale) + 0.5f);
    }

    //dp到像素（系统显示参数）
    public static int dpToPxFromSystem(float dpValue) {
        // The cast truncates, so 10 dp at density 2.75 gives 27 px here.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dpValue, Resources.getSystem().getDisplayMetrics());
    }

    public static int getScreenWidthPx(Context activeContext) {
        Context context = activeContext.getApplicationContext();
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }

    public static float getScreenWidthDp(Context activeContext) {
        Resources resources = activeContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        float density = dm.density;

        // The result is not truncated: 1080 px at density 2.75 gives 392.7 + 0.5, about 393.2.
        return dm.widthPixels / (density <= 0 ?1:density) + 0.5f;
    }
}
