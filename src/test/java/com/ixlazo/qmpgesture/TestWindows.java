package com.ixlazo.qmpgesture;

import com.yhao.floatwindow.FloatWindow;

import core.ActivityStack;

/**
 * The FloatWindow replacement keeps its windows, and ActivityStack its activities, in statics,
 * which outlive each test's application: tests that make them clear them.
 */
public final class TestWindows {

    public static void close() {
        FloatWindow.destroy("bottom");
        FloatWindow.destroy("left");
        FloatWindow.destroy("right");
    }

    /** Forgets the activities of earlier tests, which were never destroyed. */
    public static void forgetActivities() {
        while (ActivityStack.getInstance().currentActivity() != null) {
            ActivityStack.getInstance().remove(ActivityStack.getInstance().currentActivity());
        }
    }
}
