package com.ixlazo.qmpgesture.view.ui.view;

import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_BACK;
import com.ixlazo.qmpgesture.TestWindows;
import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_HOME;
import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_RECENTS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.config.Constants;
import app.util.PreferenceHelper;
import app.util.UserPrefs;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.TestServer;
import com.ixlazo.qmpgesture.presenter.service.MainService;
import com.ixlazo.qmpgesture.view.activity.QmpInforActivity;
import com.yhao.floatwindow.FloatWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

/** Gestures on the bar and the edge strips run their chosen actions through MainService. */
@RunWith(RobolectricTestRunner.class)
public class GestureViewsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainService service;

    @Before
    public void setUp() {
        TestServer.get();
        PreferenceHelper.getInstance().putInt(Constants.KEY_GUIDE_STEP, -1);
        service = Robolectric.buildService(MainService.class).create().get();
        ReflectionHelpers.callInstanceMethod(service, "onServiceConnected");
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        TestWindows.close();
    }

    private static View bar() {
        return FloatWindow.get("bottom").getView().findViewById(R.id.gesture);
    }

    /** One touch: the points are {t, x, y}, the first is the DOWN and the last the UP; then 50 ms pass. */
    private static void touch(View view, int[]... points) {
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + points[i][0], action, points[i][1], points[i][2], 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(points[points.length - 1][0] + 50));
    }

    /** Hands every command the gestures sent to the running service, as the system does. */
    private int deliverCommands() {
        int count = 0;
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            assertEquals(14, intent.getIntExtra(Constants.EXTRA_ACTION, 0));
            service.onStartCommand(intent, 0, ++count);
        }
        return count;
    }

    @Test
    public void doubleTapOnTheBarLocksOnceLockIsChosen() {
        PreferenceHelper.getInstance().putString("twoclick", "回到桌面");
        QmpInforActivity chooser = Robolectric.buildActivity(QmpInforActivity.class, new Intent(app, QmpInforActivity.class)
                .putExtra(Constants.EXTRA_INFO, "twoclick," + Constants.BAR_ACTIONS + ",回到桌面")).setup().get();
        RecyclerView actions = chooser.findViewById(R.id.recyclerView);
        View lock = actions.getChildAt(6);
        assertEquals("锁屏", ((TextView) lock.findViewById(R.id.name)).getText().toString());
        lock.performClick();
        assertEquals("锁屏", PreferenceHelper.getInstance().getString("twoclick", ""));

        // choosing it asks for the device admin; the user grants it
        Intent request = shadowOf(chooser).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, request.getAction());
        ComponentName admin = request.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN);
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(admin);

        touch(bar(), new int[]{0, 100, 40}, new int[]{50, 100, 40});
        touch(bar(), new int[]{0, 100, 40}, new int[]{50, 100, 40});
        assertFalse(app.getSystemService(KeyguardManager.class).isKeyguardLocked());
        assertEquals(1, deliverCommands());
        assertTrue(app.getSystemService(KeyguardManager.class).isKeyguardLocked());
    }

    @Test
    public void barSwipesHoldAndLongPressRunTheirActions() {
        // a short fling, and a swipe longer than the swipe distance (handled on release): one command each
        touch(bar(), new int[]{0, 100, 300}, new int[]{10, 100, 260}, new int[]{20, 100, 200}, new int[]{30, 100, 150});
        assertEquals(1, deliverCommands());
        touch(bar(), new int[]{0, 100, 900}, new int[]{10, 100, 800}, new int[]{20, 100, 650}, new int[]{30, 100, 450}, new int[]{40, 100, 420});
        assertEquals(1, deliverCommands());
        assertEquals(Arrays.asList(GLOBAL_ACTION_HOME, GLOBAL_ACTION_HOME), shadowOf(service).getGlobalActionsPerformed());

        // held above the swipe distance, for a user with the feature: recents
        UserPrefs.setUserId("u1");
        UserPrefs.setIsVip(true);
        long down = SystemClock.uptimeMillis();
        int[] ys = {900, 800, 650, 460, 455};
        for (int i = 0; i < ys.length; i++) {
            bar().dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        bar().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 455, 0));
        assertEquals(1, deliverCommands());
        assertEquals(GLOBAL_ACTION_RECENTS, (int) shadowOf(service).getGlobalActionsPerformed().get(2));

        down = SystemClock.uptimeMillis();
        bar().dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 40, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        bar().dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, 40, 0));
        assertEquals(1, deliverCommands());
        assertEquals(View.GONE, FloatWindow.get("bottom").getView().getVisibility());
    }

    @Test
    public void inwardEdgeSwipesGoBackAndAHoldNeedsTheFeature() {
        View left = FloatWindow.get("left").getView();
        View right = FloatWindow.get("right").getView();
        touch(left, new int[]{0, 5, 200}, new int[]{10, 35, 200}, new int[]{20, 65, 200}, new int[]{30, 95, 200}, new int[]{40, 100, 200});
        assertEquals(1, deliverCommands());
        touch(right, new int[]{0, 300, 200}, new int[]{10, 270, 200}, new int[]{20, 240, 200}, new int[]{30, 210, 200}, new int[]{40, 200, 200});
        assertEquals(1, deliverCommands());
        assertEquals(Arrays.asList(GLOBAL_ACTION_BACK, GLOBAL_ACTION_BACK), shadowOf(service).getGlobalActionsPerformed());

        // outward does nothing
        touch(left, new int[]{0, 100, 200}, new int[]{10, 70, 200}, new int[]{20, 40, 200}, new int[]{30, 10, 200}, new int[]{40, 5, 200});
        assertEquals(0, deliverCommands());

        // dragged past the middle and held there: previous app, refused to a user without the feature
        touch(left, new int[]{0, 5, 200}, new int[]{10, 60, 200}, new int[]{20, 120, 200}, new int[]{30, 180, 200},
                new int[]{40, 182, 200}, new int[]{50, 182, 200});
        assertEquals(0, deliverCommands());
        assertEquals("登录并分享好友即可解锁功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutTheServiceTouchingTheBarOpensTheAccessibilitySettings() {
        service.onUnbind(null);
        touch(bar(), new int[]{0, 100, 40}, new int[]{50, 100, 40});
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, settings.getAction());
        assertEquals("请开启辅助功能", ShadowToast.getTextOfLatestToast());
    }
}
