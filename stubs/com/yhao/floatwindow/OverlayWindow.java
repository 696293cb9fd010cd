package com.yhao.floatwindow;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * Part of the FloatWindow replacement (the library is not served): one floating window on the real
 * WindowManager, as returned by {@code FloatWindow.get(tag)}. {@code updateWidth},
 * {@code updateHeight} and {@code updateY} set its width, height and y and apply them at once;
 * {@code getView()} returns its view.
 * <p>
 * The app never gives an x: the window tagged "left" lies against the left edge, "right" against
 * the right edge, and any other (the gesture bar) is centred. y counts from the top; the
 * WindowManager keeps the window on the screen, so a y of the screen height puts it at the bottom.
 */
public class OverlayWindow {

    private final WindowManager windowManager;
    private final View view;
    private final WindowManager.LayoutParams params;

    OverlayWindow(Context context, View view, String tag, int width, int height, int y) {
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.view = view;
        params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.format = PixelFormat.RGBA_8888;
        int side = "left".equals(tag) ? Gravity.LEFT : "right".equals(tag) ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        params.gravity = side | Gravity.TOP;
        params.width = width;
        params.height = height;
        params.y = y;
    }

    void add() {
        windowManager.addView(view, params);
    }

    void remove() {
        if (view.isAttachedToWindow()) {
            windowManager.removeView(view);
        }
    }

    public View getView() {
        return view;
    }

    /** Sets the height in pixels. */
    public void updateHeight(int height) {
        params.height = height;
        update();
    }

    /** Sets the width in pixels. */
    public void updateWidth(int width) {
        params.width = width;
        update();
    }

    /** Sets y in pixels from the top. */
    public void updateY(int y) {
        params.y = y;
        update();
    }

    private void update() {
        if (view.isAttachedToWindow()) {
            windowManager.updateViewLayout(view, params);
        }
    }
}
