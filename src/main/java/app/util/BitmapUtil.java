package app.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap encoding for the WeChat share thumbnail.
 */
public class BitmapUtil {

    /**
     * PNG bytes of the bitmap; with needRecycle the bitmap is freed afterwards.
     */
    public static byte[] toByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }
        return output.toByteArray();
    }
}
