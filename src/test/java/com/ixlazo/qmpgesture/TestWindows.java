package com.ixlazo.qmpgesture;

import com.yhao.floatwindow.FloatWindow;

/**
 * The FloatWindow replacement keeps its windows in a static map, which outlives each test's
 * application: every test that makes the three windows closes them afterwards.
 */
public final class TestWindows {

    public static void close() {
        FloatWindow.destroy("bottom");
        FloatWindow.destroy("left");
        FloatWindow.destroy("right");
    }
}
