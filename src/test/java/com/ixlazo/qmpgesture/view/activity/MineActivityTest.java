package com.ixlazo.qmpgesture.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.config.Constants;
import app.login.QqLogin;
import app.util.PreferenceHelper;
import app.util.UserPrefs;

import cn.zhxu.okhttps.OkHttps;
import cn.zhxu.okhttps.okhttp.OkHttpClientWrapper;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.TestServer;
import com.ixlazo.qmpgesture.common.AppContext;
import com.ixlazo.qmpgesture.http.ApiEndpoints;
import com.ixlazo.qmpgesture.model.UserBean;
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth;
import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The account screen: QQ login, WeChat login, its own actions, old-account VIP. */
@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

    private ActivityController<MineActivity> controller;

    @Before
    public void setUp() {
        TestServer.get();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("app", Context.MODE_PRIVATE).edit().clear().commit();
        app.getSharedPreferences("bmob_user", Context.MODE_PRIVATE).edit().clear().commit();
        PreferenceHelper.getInstance().putBoolean(Constants.PRIVACY_AGREED, true);
        AppContext.getInstance().setQrcode(null);
    }

    @After
    public void tearDown() {
        awaitIdle(); // no answer of this test lands in the next one
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper();
    }

    private MineActivity start() {
        controller = Robolectric.buildActivity(MineActivity.class).setup();
        return controller.get();
    }

    private static void click(MineActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String text(MineActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Until no request is on its way and every answer is handled. */
    private static void awaitIdle() {
        Dispatcher calls = ((OkHttpClientWrapper) OkHttps.getHttp()).okClient().dispatcher();
        TestServer.await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0
                && shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static MineActivity qqLogin(MineActivity activity) {
        click(activity, R.id.qqlogin);
        TestServer.await(UserBean::isLogin);
        awaitIdle();
        return activity;
    }

    /** What the server answers a token for a session request: its code and the user's VIP flag. */
    private static String serverSession(String token) throws Exception {
        Request request = new Request.Builder().url(ApiEndpoints.refreshVipUrl).header("token", token)
                .post(RequestBody.create(null, new byte[0])).build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    private static String clip() {
        ClipboardManager cm = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void qqLoginStoresAndShowsTheProfile() {
        MineActivity activity = qqLogin(start());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Tencent.OPENID, UserPrefs.getOpenId());
        assertTrue(UserPrefs.getNickname().startsWith("QQ用户"));
        assertTrue(UserPrefs.getReExpiresTime() > UserPrefs.getExpiresTime());
        assertEquals(6, UserPrefs.getMineInviteCode().length());
        assertEquals("ID: " + UserPrefs.getUserId(), text(activity, R.id.user_id));
        assertEquals(UserPrefs.getNickname(), text(activity, R.id.tv_name));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_avatar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.image_line).getVisibility());
    }

    @Test
    public void aRefusedQqLoginLeavesTheUserLoggedOut() {
        MineActivity activity = start();
        String loginUrl = ApiEndpoints.loginUrl;
        ApiEndpoints.loginUrl = loginUrl + "Refused"; // the server answers no user
        try {
            click(activity, R.id.qqlogin);
            TestServer.await(() -> ShadowToast.showedToast("登录失败"));
        } finally {
            ApiEndpoints.loginUrl = loginUrl;
        }
        assertEquals("", UserPrefs.getOpenId());
        assertEquals("", UserPrefs.getToken());
        assertEquals("全面屏", UserPrefs.getNickname());
        // an error of the QQ SDK itself ends the login the same way
        ShadowToast.reset();
        ReflectionHelpers.<QqLogin>getField(activity, "qqAuthHelper").loginListener.onError(new UiError(-1, "error", null));
        assertTrue(ShadowToast.showedToast("登录失败"));
    }

    /** WeChat's signing certificate, as its SDK checks it. */
    private static Signature weChatSignature() throws Exception {
        Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
        signature.setAccessible(true);
        return new Signature((String) signature.get(null));
    }

    @Test
    public void withWeChatInstalledTheAuthRequestGoesToWeChat() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{weChatSignature()};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // else the click would go to WeChat's HTTPS API, which a test must not reach
        assertTrue(WXAPIFactory.createWXAPI(RuntimeEnvironment.getApplication(), "YOUR_WECHAT_APP_ID", true).isWXAppInstalled());

        click(start(), R.id.wxlogin);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm.plugin.base.stub.WXEntryActivity", sent.getComponent().getClassName());
        assertEquals("snsapi_userinfo", sent.getStringExtra("_wxapi_sendauth_req_scope"));
        assertEquals("diandi_wx_login", sent.getStringExtra("_wxapi_sendauth_req_state"));
    }

    @Test
    public void weChatQrLoginFromTheTicketOn() throws Exception {
        MineActivity activity = start();
        // WeChat's QR service is not reachable here: the ticket's auth request is recorded instead
        List<Object[]> auths = new ArrayList<>();
        Field field = MineActivity.class.getDeclaredField("diffDevAuth");
        field.setAccessible(true);
        field.set(activity, Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IDiffDevOAuth.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("auth")) auths.add(args);
                    return method.getReturnType() == boolean.class ? true : null;
                }));

        new WeChatTicketCallback(activity).sendSuccess("{\"ticket\":\"T1\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(1, auths.size());
        Object[] auth = auths.get(0);
        assertEquals("snsapi_userinfo,snsapi_login", auth[1]);
        assertSame(activity, auth[5]);
        String signed = "appid=" + auth[0] + "&noncestr=" + auth[2] + "&sdk_ticket=T1&timestamp=" + auth[3];
        StringBuilder sha1 = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(signed.getBytes("UTF-8"))) sha1.append(String.format("%02x", b));
        assertEquals(sha1.toString(), auth[4]);

        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        OAuthListener listener = activity;
        listener.onAuthGotQrcode(null, png.toByteArray());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.Qrcode).getVisibility());
        assertNotNull(((ImageView) activity.findViewById(R.id.image)).getDrawable());
        // a second ticket shows the QR code already fetched instead of asking again
        new WeChatTicketCallback(activity).sendSuccess("{\"ticket\":\"T2\"}");
        ShadowLooper.idleMainLooper();
        assertEquals(1, auths.size());
        listener.onQrcodeScanned();
        assertNull(AppContext.getInstance().getQrcode());

        listener.onAuthFinish(OAuthErrCode.WechatAuth_Err_OK, "wx-code-1");
        TestServer.await(UserBean::isLogin);
        assertEquals("wx-code-1", UserPrefs.getOpenId());
        assertTrue(UserPrefs.getNickname().startsWith("微信用户"));
        assertEquals(View.GONE, activity.findViewById(R.id.Qrcode).getVisibility());
        assertEquals(UserPrefs.getNickname(), text(activity, R.id.tv_name));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWeChatAuthWithoutCodeIsRefused() {
        MineActivity activity = start();
        activity.onAuthFinish(OAuthErrCode.WechatAuth_Err_Cancel, null);
        assertTrue(ShadowToast.showedToast("登录失败"));
        assertEquals("", UserPrefs.getToken());
        assertFalse(activity.isFinishing()); // no login is sent, and the screen stays for another try
    }

    @Test
    public void theVipTextFollowsTheStoredState() {
        MineActivity activity = start();
        activity.refreshUserView();
        assertEquals("开通VIP", text(activity, R.id.vip));
        assertNull(((TextView) activity.findViewById(R.id.tv_name)).getCompoundDrawables()[2]);

        long date = 1924963200000L;
        UserPrefs.setVip1(true);
        UserPrefs.setVipExpireDate(date);
        activity.refreshUserView();
        String day = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date);
        assertEquals("已开通VIP " + day, text(activity, R.id.vip));

        UserPrefs.setIsVip(true); // for life wins over a date
        activity.refreshUserView();
        assertEquals("已开通永久VIP", text(activity, R.id.vip));
        assertNotNull(((TextView) activity.findViewById(R.id.tv_name)).getCompoundDrawables()[2]);
    }

    @Test
    public void theLoggedInUsersActionsAndLogout() throws Exception {
        MineActivity activity = qqLogin(start());
        String token = UserPrefs.getToken();

        click(activity, R.id.user_id);
        assertEquals("ID: " + UserPrefs.getUserId(), clip());
        click(activity, R.id.invite_code);
        assertEquals(UserPrefs.getMineInviteCode(), clip());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.qqun);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        click(activity, R.id.invite);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.qq)); // the share sheet
        click(activity, R.id.vip);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.purchase)); // the VIP prices
        awaitIdle();

        click(activity, R.id.loginout);
        assertTrue(activity.isFinishing());
        assertEquals("", UserPrefs.getToken());
        assertEquals("", UserPrefs.getOpenId());
        assertEquals("", UserPrefs.getUserId());
        assertEquals("", UserPrefs.getMineInviteCode());
        assertEquals("[]", UserPrefs.getInviteCodes());
        assertEquals(0, UserPrefs.getExpiresTime());
        assertEquals("全面屏", UserPrefs.getNickname());
        TestServer.await(() -> {
            try {
                return serverSession(token).contains("\"code\":2001"); // the server ended the token
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
    }

    @Test
    public void deletingTheAccountAsksFirstThenLogsOut() {
        MineActivity activity = start();
        click(activity, R.id.delete);
        assertEquals("请先点击头像登录账号", ShadowToast.getTextOfLatestToast());

        qqLogin(activity);
        click(activity, R.id.delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.request).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(UserBean.isLogin()); // only asked so far
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("账号注销成功！！", ShadowToast.getTextOfLatestToast());
        assertEquals("", UserPrefs.getToken());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginWaitsForThePrivacyAgreement() {
        PreferenceHelper.getInstance().putBoolean(Constants.PRIVACY_AGREED, false);
        MineActivity activity = start();
        click(activity, R.id.qqlogin);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.checkbox)); // the agreement
        assertEquals("", UserPrefs.getOpenId()); // QQ was not asked
    }

    @Test
    public void anOldAccountsVipIsCarriedOverAndReported() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // the report carries the app's signing certificate: any X.509 one will do here
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{weChatSignature()};
        app.getSharedPreferences("bmob_user", Context.MODE_PRIVATE).edit().putString("current_user",
                "{\"openid\":\"" + Tencent.OPENID + "\",\"vipdate\":{\"date\":\"2099-01-01 00:00:00\"}}").commit();
        MineActivity activity = qqLogin(start()); // the profile shown after login looks for the old account
        assertTrue(UserPrefs.isVip1());
        assertTrue(serverSession(UserPrefs.getToken()).contains("\"isVip\":\"N\"")); // the server refused
        assertNotNull(app.getSharedPreferences("bmob_user", Context.MODE_PRIVATE).getString("current_user", null));

        app.getSharedPreferences("bmob_user", Context.MODE_PRIVATE).edit().putString("current_user",
                "{\"openid\":\"" + Tencent.OPENID + "\",\"isVIP\":true}").commit();
        activity.refreshUserView();
        ShadowLooper.idleMainLooper();
        assertTrue(UserPrefs.isVip());
        awaitIdle();
        assertTrue(serverSession(UserPrefs.getToken()).contains("\"isVip\":\"N\""));
    }
}
