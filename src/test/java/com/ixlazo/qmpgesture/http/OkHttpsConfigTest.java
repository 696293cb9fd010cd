package com.ixlazo.qmpgesture.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import app.util.UserPrefs;

import cn.zhxu.okhttps.OkHttps;
import cn.zhxu.okhttps.okhttp.OkHttpClientWrapper;

import com.ixlazo.qmpgesture.TestServer;
import com.ixlazo.qmpgesture.model.UserBean;
import com.ixlazo.qmpgesture.view.activity.AboutActivity;
import com.ixlazo.qmpgesture.view.activity.MineActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The session that OkHttpsConfig keeps for every request. */
@RunWith(RobolectricTestRunner.class)
public class OkHttpsConfigTest {

    private ActivityController<AboutActivity> screen;

    @Before
    public void setUp() {
        TestServer.get();
        RuntimeEnvironment.getApplication().getSharedPreferences("app", Context.MODE_PRIVATE).edit().clear().commit();
        // an open screen, as when the app makes its requests
        screen = Robolectric.buildActivity(AboutActivity.class).setup();
    }

    @After
    public void tearDown() {
        awaitIdle(); // no answer of this test lands in the next one
        screen.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    /** Logs a new user in as the login screens do, and stores the session the way they store it. */
    private static void login() {
        UserBean bean = OkHttps.sync(ApiEndpoints.loginUrl)
                .addBodyPara("code", "session-" + System.nanoTime())
                .addBodyPara("logintype", 2)
                .post().getBody().toBean(UserBean.class);
        UserPrefs.setToken(bean.getData().getToken());
        UserPrefs.setRefreshToken(bean.getData().getRefreshToken());
        UserPrefs.setExpiresTime(bean.getData().getExpiresTime());
        UserPrefs.setReExpiresTime(bean.getData().getReExpiresTime());
        UserPrefs.setUserId(bean.getData().getUserId());
        UserPrefs.setUserName(bean.getData().getUserName());
    }

    /** A request that the server answers only with a live token. */
    private static AtomicReference<UserBean> refreshVip() {
        AtomicReference<UserBean> answer = new AtomicReference<>();
        OkHttps.async(ApiEndpoints.refreshVipUrl)
                .setBodyPara(UserPrefs.getUserId())
                .setOnResponse(result -> answer.set(result.getBody().toBean(UserBean.class)))
                .post();
        return answer;
    }

    /** Until no request is on its way and every answer is handled. */
    private static void awaitIdle() {
        Dispatcher calls = ((OkHttpClientWrapper) OkHttps.getHttp()).okClient().dispatcher();
        TestServer.await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theTokenGoesWithARequestOnceLoggedIn() {
        login();
        AtomicReference<UserBean> answer = refreshVip();
        TestServer.await(() -> answer.get() != null);
        assertEquals(200, answer.get().getCode());
        assertEquals(UserPrefs.getUserId(), answer.get().getData().getUserId());
    }

    @Test
    public void anExpiredTokenIsRefreshedBeforeTheRequest() {
        login();
        String old = UserPrefs.getToken();
        UserPrefs.setExpiresTime(System.currentTimeMillis()); // expired by the time the app checks
        AtomicReference<UserBean> answer = refreshVip();
        TestServer.await(() -> answer.get() != null);
        assertEquals(200, answer.get().getCode());
        assertNotEquals(old, UserPrefs.getToken());
        assertEquals(UserPrefs.getToken(), answer.get().getData().getToken());
        assertTrue(UserPrefs.getExpiresTime() > System.currentTimeMillis() + 60_000);
    }

    @Test
    public void aDeadSessionIsClearedAndTheAccountScreenOpens() {
        login();
        UserPrefs.setToken("stale");
        AtomicReference<UserBean> answer = refreshVip();
        TestServer.await(() -> ShadowToast.showedToast("登录已失效，请重新登录"));
        awaitIdle();
        assertEquals("", UserPrefs.getToken());
        assertEquals("", UserPrefs.getRefreshToken());
        assertEquals("", UserPrefs.getUserId());
        assertEquals("全面屏", UserPrefs.getNickname());
        assertEquals(0, UserPrefs.getReExpiresTime());
        assertEquals(MineActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertNull(answer.get());
    }

    @Test
    public void aRefusedRefreshEndsTheSessionAndLaterRequestsStillGo() throws Exception {
        login();
        // the server ends the session (as a logout elsewhere does): its refresh token is refused
        Request logout = new Request.Builder().url(ApiEndpoints.logoutUrl).header("token", UserPrefs.getToken()).build();
        new OkHttpClient().newCall(logout).execute().close();
        UserPrefs.setExpiresTime(System.currentTimeMillis());
        refreshVip();
        TestServer.await(() -> ShadowToast.showedToast("登录已过期，请重新登录"));
        assertEquals("", UserPrefs.getToken());
        assertEquals(MineActivity.class.getName(), nextStarted().getComponent().getClassName());
        // logging in again is not held up behind the refused refresh
        AtomicReference<UserBean> relogin = new AtomicReference<>();
        OkHttps.async(ApiEndpoints.loginUrl).addBodyPara("code", "again").addBodyPara("logintype", 1)
                .setOnResponse(result -> relogin.set(result.getBody().toBean(UserBean.class))).post();
        TestServer.await(() -> relogin.get() != null);
        assertEquals(200, relogin.get().getCode());
    }
}
