package com.ixlazo.qmpgesture.presenter.service;

import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_BACK;
import com.ixlazo.qmpgesture.TestWindows;
import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_HOME;
import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_NOTIFICATIONS;
import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_RECENTS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;


import app.config.Constants;
import app.util.PreferenceHelper;

import com.ixlazo.qmpgesture.presenter.receiver.AdminReceiver;
import com.yhao.floatwindow.FloatWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;

/** The accessibility service and the actions that it performs for the gestures. */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainService service;

    @Before
    public void setUp() {
        shadowOf(app.getSystemService(InputMethodManager.class)).setInputMethodInfoList(Collections.singletonList(
                new InputMethodInfo("com.example.ime", "com.example.ime.Ime", "Ime", null)));
        service = Robolectric.buildService(MainService.class).create().get();
        service.onServiceConnected();
        ShadowLooper.idleMainLooper();
    }

    @After
    public void tearDown() {
        TestWindows.close();
    }

    private void command(Intent intent) {
        service.onStartCommand(intent, 0, 1);
    }

    private void command(int action) {
        command(new Intent(app, MainService.class).putExtra(Constants.EXTRA_ACTION, action));
    }

    /** What a gesture does: leave the action under the pending-command key and send 14. */
    private void run(String action) {
        PreferenceHelper.getInstance().putString(Constants.KEY_COMMAND, action);
        command(14);
    }

    private static int visibility(String tag) {
        return FloatWindow.get(tag).getView().getVisibility();
    }

    private void assertWindows(int bottom, int left, int right) {
        assertEquals(bottom, visibility("bottom"));
        assertEquals(left, visibility("left"));
        assertEquals(right, visibility("right"));
    }

    /** The tap of the service's foreground notification, as the system would deliver it. */
    private Intent notificationTap(String title) {
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE));
        return shadowOf(notification.contentIntent).getSavedIntent();
    }

    private void launchable(String pkg) throws Exception {
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    private void windowShown(String pkg) {
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName(pkg);
        service.onAccessibilityEvent(event);
    }

    @Test
    public void connectShowsTheWindowsAndTheNotificationTurnsThemBackOn() {
        assertTrue(FloatWindow.get("bottom").getView().isAttachedToWindow());
        assertWindows(View.VISIBLE, View.VISIBLE, View.VISIBLE);

        command(10);
        assertWindows(View.GONE, View.GONE, View.GONE);
        assertFalse(PreferenceHelper.getInstance().getBoolean(Constants.KEY_SHOW_FLOAT, true));
        command(notificationTap("全面屏已关闭"));
        assertWindows(View.VISIBLE, View.VISIBLE, View.VISIBLE);
        assertTrue(PreferenceHelper.getInstance().getBoolean(Constants.KEY_SHOW_FLOAT, false));

        // the bar hidden to the notification comes back on its tap
        run("消失到通知栏");
        assertWindows(View.GONE, View.VISIBLE, View.VISIBLE);
        command(notificationTap("长按横条消失在状态栏"));
        assertWindows(View.VISIBLE, View.VISIBLE, View.VISIBLE);

        // 9 shows all again but keeps a window that its own switch turned off
        PreferenceHelper.getInstance().putBoolean(Constants.KEY_LEFT_VISIBLE, false);
        command(10);
        command(9);
        assertWindows(View.VISIBLE, View.GONE, View.VISIBLE);

        // without windows (no overlay permission) the switch is still stored
        TestWindows.close();
        command(18);
        assertTrue(PreferenceHelper.getInstance().getBoolean(Constants.KEY_SHOW_FLOAT, false));
        command(10);
        assertFalse(PreferenceHelper.getInstance().getBoolean(Constants.KEY_SHOW_FLOAT, true));
    }

    @Test
    public void previousAppIsTheEarlierOfTheLastTwoLaunchableApps() throws Exception {
        launchable("com.example.a");
        launchable("com.example.b");
        launchable("com.example.ime");
        windowShown("com.example.a");
        windowShown("com.example.ime");       // an input method is not an app switch
        windowShown("com.example.b");
        windowShown("com.example.nolaunch");  // nor is a package that cannot be launched
        assertEquals(Arrays.asList("com.example.b", "com.example.a"),
                PreferenceHelper.getInstance().getList(Constants.KEY_RECENT_APPS, String[].class));

        run("切换上一应用");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.a", "com.example.a.Main"), started.getComponent());
    }

    @Test
    public void commandsRunTheirActionsWhileConnected() {
        run("回到桌面");
        run("返回上一级");
        run("近期任务");
        run("通知");
        assertEquals(Arrays.asList(GLOBAL_ACTION_HOME, GLOBAL_ACTION_BACK, GLOBAL_ACTION_RECENTS, GLOBAL_ACTION_NOTIFICATIONS),
                shadowOf(service).getGlobalActionsPerformed());

        // locking needs the device admin
        KeyguardManager keyguard = app.getSystemService(KeyguardManager.class);
        run("锁屏");
        assertFalse(keyguard.isKeyguardLocked());
        shadowOf(app.getSystemService(DevicePolicyManager.class)).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
        run("锁屏");
        assertTrue(keyguard.isKeyguardLocked());

        run("微信扫一扫");
        Intent wechat = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"), wechat.getComponent());
        assertTrue(wechat.getBooleanExtra("LauncherUI.From.Scaner.Shortcut", false));
        run("支付宝扫一扫");
        assertEquals("alipayqr://platformapi/startapp?saId=10000007",
                shadowOf(app).getNextStartedActivity().getDataString());

        // once the system unbinds the service, gestures do nothing
        service.onUnbind(null);
        run("回到桌面");
        assertEquals(4, shadowOf(service).getGlobalActionsPerformed().size());
    }
}
