package com.yhao.floatwindow;

import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Replacement for the FloatWindow library (com.yhao.floatwindow), which is not served: floating
 * windows added to the real WindowManager, kept by tag. Only the members the app calls exist.
 * <p>
 * {@code with(context)} starts a builder; {@code build()} builds the window and shows it at once;
 * {@code get(tag)} returns it, or null when no window has that tag; {@code destroy(tag)} removes it.
 */
public class FloatWindow {

    private static final Map<String, OverlayWindow> windows = new HashMap<>();

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static OverlayWindow get(String tag) {
        return windows.get(tag);
    }

    public static void destroy(String tag) {
        OverlayWindow window = windows.remove(tag);
        if (window != null) {
            window.remove();
        }
    }

    /**
     * The builder. The app gives each window its view, width, height, y and tag; no x is ever
     * given, so the window's side follows its tag (see {@link OverlayWindow}).
     */
    public static class Builder {
        private final Context context;
        private View view;
        private int width;
        private int height;
        private int y;
        private String tag;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /** Width in pixels. */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        /** Height in pixels. */
        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        /** y in pixels from the top of the screen. */
        public Builder setY(int y) {
            this.y = y;
            return this;
        }

        /**
         * Whether the window shows over other apps and the home screen. The app always passes true,
         * and an overlay on the WindowManager always does, so nothing depends on it.
         */
        public Builder setDesktopShow(boolean desktopShow) {
            return this;
        }

        /**
         * How the window moves when dragged. The app passes 1 (it is not dragged: the app moves it
         * itself through {@code updateY(y)}), which is the only behaviour here.
         */
        public Builder setMoveType(int moveType) {
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /** Builds the window and shows it; a window built again under the same tag replaces the old one. */
        public void build() {
            destroy(tag);
            OverlayWindow window = new OverlayWindow(context, view, tag, width, height, y);
            windows.put(tag, window);
            window.add();
        }
    }
}
