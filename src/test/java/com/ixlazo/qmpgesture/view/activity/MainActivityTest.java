package com.ixlazo.qmpgesture.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.TestServer;
import com.ixlazo.qmpgesture.TestWindows;
import com.ixlazo.qmpgesture.presenter.service.MainService;
import com.yhao.floatwindow.FloatWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.config.Constants;
import app.util.PreferenceHelper;
import app.util.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ShadowApplication app;

    @After
    public void tearDown() {
        TestWindows.close();
    }

    @Before
    public void setUp() {
        TestServer.get();
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceHelper.getInstance().putBoolean(Constants.PRIVACY_AGREED, true);
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    private MainActivity start() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        app.clearNextStartedActivities();
        while (app.getNextStartedService() != null) { }
        return a;
    }

    private static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife lets the next click through on the main looper
    }

    private static void swipe(View v, float x1, float y1, float x2, float y2) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    private static int step() {
        return PreferenceHelper.getInstance().getInt(Constants.GUIDE_STEP, 1);
    }

    private static int icon(android.widget.ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowsShowTheStoredActionAndOpenTheChooser() {
        PreferenceHelper.getInstance().putString("bardown", "锁屏");
        MainActivity a = start();
        assertEquals("锁屏", a.vip_tip11.getText().toString());
        assertEquals(R.mipmap.lock, icon(a.image11));
        assertEquals("消失到通知栏", a.vip_tip12.getText().toString());
        assertEquals(R.mipmap.notification1, icon(a.image12));
        assertEquals("锁屏", a.vip_tip13.getText().toString());

        click(a.findViewById(R.id.vip11));
        Intent chooser = app.getNextStartedActivity();
        assertEquals(QmpInforActivity.class.getName(), chooser.getComponent().getClassName());
        assertEquals("bardown,mode_horizontal,锁屏", chooser.getStringExtra(Constants.EXTRA_INFO));
        click(a.findViewById(2131296848));
        assertEquals("left,mode_left,返回上一级", app.getNextStartedActivity().getStringExtra(Constants.EXTRA_INFO));
    }

    @Test
    public void switchHidesAndShowsTheWindowsThroughMainService() {
        MainActivity a = start();
        View bar = FloatWindow.get("bottom").getView();
        click(a.switch_button);
        assertFalse(PreferenceHelper.getInstance().getBoolean(Constants.GESTURE_ENABLED, true));
        Intent off = app.getNextStartedService();
        assertEquals(MainService.class.getName(), off.getComponent().getClassName());
        ServiceController<MainService> service = Robolectric.buildService(MainService.class, off).create().startCommand(0, 1);
        assertEquals(View.GONE, bar.getVisibility());
        assertEquals(View.GONE, FloatWindow.get("left").getView().getVisibility());

        click(a.switch_button);
        assertTrue(PreferenceHelper.getInstance().getBoolean(Constants.GESTURE_ENABLED, false));
        service.withIntent(app.getNextStartedService()).startCommand(0, 2);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, FloatWindow.get("right").getView().getVisibility());
    }

    @Test
    public void vipRowsOpenTheChooserOnlyWhenTheFeatureIsUnlocked() {
        MainActivity a = start();
        click(a.findViewById(R.id.vip1));
        assertEquals(MineActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertNull(app.getNextStartedActivity());

        UserPrefs.setUserId("10001");
        UserPrefs.setInviteCodes("[\"ABCD\"]");
        UserPrefs.setVipBean("[{\"title\":\"左侧边悬停\"}]");
        click(a.findViewById(R.id.vip2));
        assertEquals("leftStop,mode_left,切换上一应用", app.getNextStartedActivity().getStringExtra(Constants.EXTRA_INFO));
        click(a.findViewById(R.id.vip3));
        assertNull(app.getNextStartedActivity());
        assertEquals("再邀请一个好友即可解锁", ShadowToast.getTextOfLatestToast());

        UserPrefs.setIsVip(true);
        click(a.findViewById(R.id.vip1));
        assertEquals("upStop,mode_horizontal,近期任务", app.getNextStartedActivity().getStringExtra(Constants.EXTRA_INFO));
    }

    @Test
    public void otherButtonsOpenWhatTheyName() {
        MainActivity a = start();
        click(a.findViewById(R.id.setting));
        Intent push = app.getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, push.getAction());
        assertEquals(a.getPackageName(), push.getStringExtra(Settings.EXTRA_APP_PACKAGE));
        click(a.findViewById(R.id.yemian));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, app.getNextStartedActivity().getAction());
        click(a.findViewById(R.id.record));
        assertEquals("https://beian.miit.gov.cn", app.getNextStartedActivity().getDataString());
        click(a.findViewById(R.id.login));
        assertEquals(AboutActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        click(a.findViewById(R.id.invite));
        assertTrue(app.getNextStartedActivity().getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr"));
        click(a.findViewById(R.id.pay_reward));
        assertNull(app.getNextStartedActivity());
        assertEquals("谢谢，您没有安装支付宝客户端", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.vip));
        assertEquals(MineActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipGoneFromTheServerHidesTheVipEntry() {
        TestServer.get().setSetting("vipGone", "1");
        try {
            MainActivity a = start();
            TestServer.await(() -> a.vip.getVisibility() == View.GONE);
        } finally {
            TestServer.get().setSetting("vipGone", "0");
        }
    }

    @Test
    public void guideAdvancesOnTheBarAndEdgeGestures() {
        PreferenceHelper.getInstance().putBoolean(Constants.KEY_SERVICE_RUNNING, true);
        MainActivity a = start();
        assertEquals(View.VISIBLE, a.relate.getVisibility());
        click(a.findViewById(R.id.start));
        assertEquals(1, step());
        assertEquals(View.GONE, a.relate.getVisibility());
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        TextView text1 = guide.findViewById(R.id.text1);
        TextView text2 = guide.findViewById(R.id.text2);
        assertEquals("①上滑横条", text1.getText().toString());

        View bar = FloatWindow.get("bottom").getView().findViewById(R.id.gesture);
        swipe(bar, 200, 70, 200, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertEquals(2, step());
        assertEquals("②左或右滑横条", text1.getText().toString());
        assertEquals(MainActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        swipe(bar, 300, 40, 100, 40);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertEquals(4, step());
        assertEquals("③从屏幕边缘向内侧滑动", text2.getText().toString());

        swipe(FloatWindow.get("left").getView(), 5, 300, 120, 300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertEquals(-1, step());
        assertFalse(guide.isShowing());
        assertEquals("干的漂亮", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void guideWaitsForTheServiceAndCanBeSkipped() {
        MainActivity a = start();
        click(a.findViewById(R.id.start));
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, app.getNextStartedActivity().getAction());
        View bar = FloatWindow.get("bottom").getView().findViewById(R.id.gesture);
        swipe(bar, 200, 70, 200, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1800));
        assertEquals(1, step());

        MainActivity b = start();
        click(b.findViewById(R.id.igore));
        assertEquals(-1, step());
        assertEquals(View.GONE, b.relate.getVisibility());
        assertEquals(View.GONE, Robolectric.buildActivity(MainActivity.class).setup().get().relate.getVisibility());
    }
}
