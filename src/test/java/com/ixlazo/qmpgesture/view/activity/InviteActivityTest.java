package com.ixlazo.qmpgesture.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.TestServer;
import com.ixlazo.qmpgesture.http.HttpCallback;
import com.ixlazo.qmpgesture.view.dialog.ShareDialogTest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import app.config.Constants;
import app.login.QqLogin;
import app.util.PreferenceHelper;
import app.util.UserPrefs;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    @Before
    public void setUp() {
        TestServer.get();
        PreferenceHelper.getInstance().putBoolean(Constants.AGREED_TO_TERMS, true);
        signApp();
    }

    /** An installed app has a signing certificate (SignatureHelper reads it): any real one will do. */
    public static void signApp() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature(ShareDialogTest.weChatCertificate())};
    }

    /** Logs the app in through QqLogin: the QQ stand-in answers, then a second QQ identity (a user of its own). */
    public static void login(Activity activity) throws Exception {
        QqLogin qq = new QqLogin(activity);
        qq.login(new HttpCallback());
        TestServer.await(() -> !UserPrefs.getToken().isEmpty());
        String first = UserPrefs.getUserId();
        qq.loginListener.onComplete(new JSONObject().put("ret", 0).put("openid", "QQ" + System.nanoTime())
                .put("access_token", "AT").put("expires_in", "7776000"));
        TestServer.await(() -> !UserPrefs.getUserId().equals(first));
    }

    /** A call of the test itself to the server replacement (another user's device); answers the data. */
    public static JsonObject call(String path, String token, String... form) throws Exception {
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < form.length; i += 2) body.add(form[i], form[i + 1]);
        Request.Builder request = new Request.Builder().url(TestServer.get().baseUrl() + path).post(body.build());
        if (token != null) request.header("token", token);
        String json = new OkHttpClient().newCall(request.build()).execute().body().string();
        JsonObject answer = JsonParser.parseString(json).getAsJsonObject();
        return answer.get("data") instanceof JsonObject ? answer.getAsJsonObject("data") : answer;
    }

    /** A friend's account on the server (logged in on the friend's own phone). */
    public static JsonObject friend() throws Exception {
        return call("/user/login", null, "code", "F" + System.nanoTime(), "logintype", "2", "access_token", "x");
    }

    /** The friend redeems the code. */
    public static void redeem(JsonObject friend, String code) throws Exception {
        String key = call("/user/getKey", null).get("data").getAsString();
        call("/user/invite", friend.get("token").getAsString(), "inviteCode", code, "secondKey", key);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    @Test
    public void showsOwnCodeCopiesShareTextAndRedeemsFriendsCode() throws Exception {
        login(Robolectric.buildActivity(InviteActivity.class).setup().get());
        JsonObject friend = friend();
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        String own = UserPrefs.getMineInviteCode();
        assertEquals(own, ((TextView) activity.findViewById(R.id.contact)).getText().toString());
        assertEquals("已邀请0人", ((TextView) activity.findViewById(R.id.count)).getText().toString());

        click(activity, R.id.contact);
        String copied = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip()
                .getItemAt(0).getText().toString();
        assertTrue(copied, copied.contains("~~" + own + "~~"));
        assertEquals("邀请码口令已复制", ShadowToast.getTextOfLatestToast());
        assertEquals(own, activity.extractInviteCode("好友发来: " + copied));
        assertEquals("", activity.extractInviteCode("no code here"));
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) activity.findViewById(R.id.invite_code)).setText(friend.get("mineInviteCode").getAsString());
        click(activity, R.id.sure);
        TestServer.await(() -> "邀请成功啦".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Y", UserPrefs.getIsInvite());
        // the friend's account now counts the invite
        JsonObject friendNow = call("/user/refreshVip", friend.get("token").getAsString());
        assertTrue(friendNow.get("inviteCodes").getAsString().contains(own));
    }

    /** The soft keyboard takes the lower half of the screen (or is gone), then a layout pass runs. */
    private static void keyboard(Activity activity, boolean open) {
        View decor = activity.getWindow().getDecorView();
        shadowOf(ShadowDisplay.getDefaultDisplay()).setHeight(open ? decor.getHeight() / 2 : decor.getHeight());
        decor.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    @Test
    public void theOpeningKeyboardPastesACopiedCodeOnceAndKeepsWhatIsTyped() {
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        EditText code = activity.findViewById(R.id.invite_code);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "好友发来: 我的邀请码是:~~ABC123~~"));
        keyboard(activity, true);
        assertEquals("ABC123", code.getText().toString());
        code.setText("ABC124"); // typed over while the keyboard stays open
        keyboard(activity, true);
        assertEquals("ABC124", code.getText().toString());

        keyboard(activity, false);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", "no code here"));
        keyboard(activity, true);
        assertEquals("ABC124", code.getText().toString());
    }

    @Test
    public void redeemingIsRefusedOnTheSpotOrByTheServer() throws Exception {
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
        click(activity, R.id.sure);
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
        assertEquals(MineActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();

        login(activity);
        click(activity, R.id.sure);
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        EditText code = activity.findViewById(R.id.invite_code);
        code.setText(UserPrefs.getMineInviteCode());
        click(activity, R.id.sure);
        assertEquals("自己不能邀请自己哦", ShadowToast.getTextOfLatestToast()); // before any answer could arrive
        shadowOf(Looper.getMainLooper()).idle();

        code.setText("NOSUCH");
        click(activity, R.id.sure);
        TestServer.await(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("N", UserPrefs.getIsInvite());
    }
}
