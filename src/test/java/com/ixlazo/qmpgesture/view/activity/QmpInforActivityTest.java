package com.ixlazo.qmpgesture.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.TestServer;
import com.ixlazo.qmpgesture.TestWindows;
import com.yhao.floatwindow.FloatWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import accessibility.FloatWindowManager;
import app.config.Constants;
import app.util.PreferenceHelper;
import app.util.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class QmpInforActivityTest {

    private static final String[] ACTIONS = {"回到桌面", "返回上一级", "近期任务", "切换上一应用", "微信扫一扫",
            "支付宝扫一扫", "锁屏", "通知", "消失到通知栏", "无"};

    @After
    public void tearDown() {
        TestWindows.close();
    }

    @Before
    public void setUp() {
        TestServer.get();
        ShadowSettings.setCanDrawOverlays(true);
        PreferenceHelper.getInstance().putBoolean(Constants.PRIVACY_AGREED, true);
    }

    private static QmpInforActivity open(String info) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QmpInforActivity.class);
        return Robolectric.buildActivity(QmpInforActivity.class, intent.putExtra(Constants.EXTRA_INFO, info)).setup().get();
    }

    private static TextView row(QmpInforActivity a, int i) {
        return ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildAt(i).findViewById(R.id.name);
    }

    private static WindowManager.LayoutParams params(String tag) {
        return (WindowManager.LayoutParams) FloatWindow.get(tag).getView().getLayoutParams();
    }

    private static RelativeLayout.LayoutParams bar() {
        return (RelativeLayout.LayoutParams) FloatWindow.get("bottom").getView().findViewById(R.id.xian).getLayoutParams();
    }

    @Test
    public void pickingAnActionStoresItForTheMainScreen() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.vip13).performClick();
        ShadowLooper.idleMainLooper();
        Intent chooser = shadowOf(main.get()).getNextStartedActivity();
        QmpInforActivity a = Robolectric.buildActivity(QmpInforActivity.class, chooser).setup().get();

        assertEquals(10, ((RecyclerView) a.findViewById(R.id.recyclerView)).getChildCount());
        for (int i = 0; i < ACTIONS.length; i++) {
            assertEquals(ACTIONS[i], row(a, i).getText().toString());
        }
        assertEquals(0xFF2F9BFF, row(a, 6).getCurrentTextColor());
        ((View) row(a, 9).getParent()).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("无", PreferenceHelper.getInstance().getString("twoclick", ""));
        assertEquals(0xFF2F9BFF, row(a, 9).getCurrentTextColor());
        assertNotEquals(0xFF2F9BFF, row(a, 6).getCurrentTextColor());

        main.pause().resume();
        assertEquals("无", main.get().vip_tip13.getText().toString());
        assertEquals(R.mipmap.simple, shadowOf(main.get().image13.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void seekBarsMoveTheWindowsLiveAndTheWindowsComeBackAsStored() {
        FloatWindowManager.getInstance().show();
        Point real = new Point();
        ((WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRealSize(real);

        QmpInforActivity bottom = open("barup,mode_horizontal,回到桌面");
        bottom.seekBar1.setProgress(300);
        bottom.seekBar2.setProgress(50);
        bottom.seekBar3.setProgress(40);
        assertEquals(300, params("bottom").width);
        assertEquals(60, params("bottom").height);
        assertEquals(21, bar().height);
        assertEquals(15, bar().bottomMargin);

        QmpInforActivity side = open("left,mode_left,返回上一级");
        side.seekBar1.setProgress(60);
        side.seekBar2.setProgress(50);
        side.seekBar3.setProgress(20);
        for (String tag : new String[]{"left", "right"}) {
            assertEquals(60, params(tag).width);
            assertEquals(real.y * 50 / 100, params(tag).height);
            assertEquals(real.y * 80 / 100, params(tag).y);
        }

        FloatWindowManager.getInstance().show();
        assertEquals(300, params("bottom").width);
        assertEquals(60, params("bottom").height);
        assertEquals(21, bar().height);
        assertEquals(15, bar().bottomMargin);
        assertEquals(60, params("left").width);
        assertEquals(real.y * 50 / 100, params("right").height);
        assertEquals(real.y * 80 / 100, params("right").y);
    }

    @Test
    public void switchHidesItsOwnWindowOnlyWhenTheFeatureIsUnlocked() {
        FloatWindowManager.getInstance().show();
        open("right,mode_right,返回上一级").switchButton.performClick();
        assertTrue(PreferenceHelper.getInstance().getBoolean(Constants.MODE_RIGHT, true));
        assertEquals(View.VISIBLE, FloatWindow.get("right").getView().getVisibility());
        assertEquals(MineActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        UserPrefs.setUserId("10001");
        UserPrefs.setIsVip(true);
        QmpInforActivity a = open("right,mode_right,返回上一级");
        assertEquals("右侧边开关", a.switchText.getText().toString());
        a.switchButton.performClick();
        assertEquals(false, PreferenceHelper.getInstance().getBoolean(Constants.MODE_RIGHT, true));
        assertEquals(View.GONE, FloatWindow.get("right").getView().getVisibility());
        assertEquals(View.VISIBLE, FloatWindow.get("left").getView().getVisibility());
        FloatWindowManager.getInstance().show();
        assertEquals(View.GONE, FloatWindow.get("right").getView().getVisibility());
        a.switchButton.performClick();
        assertEquals(View.VISIBLE, FloatWindow.get("right").getView().getVisibility());
    }

    @Test
    public void vipGoneFromTheServerHidesTheSaveButton() {
        TestServer.get().setSetting("vipGone", "1");
        try {
            QmpInforActivity a = open("left,mode_left,返回上一级");
            TestServer.await(() -> a.save.getVisibility() == View.GONE);
        } finally {
            TestServer.get().setSetting("vipGone", "0");
        }
    }

    @Test
    public void withoutItsExtraTheScreenCloses() {
        assertTrue(Robolectric.buildActivity(QmpInforActivity.class).setup().get().isFinishing());
    }
}
