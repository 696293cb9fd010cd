package app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.TestServer;
import com.ixlazo.qmpgesture.common.AppContext;
import com.ixlazo.qmpgesture.model.bmob.VipBean;
import com.ixlazo.qmpgesture.view.activity.InviteActivity;
import com.ixlazo.qmpgesture.view.activity.InviteActivityTest;
import com.ixlazo.qmpgesture.view.activity.MineActivity;
import com.ixlazo.qmpgesture.view.dialog.ShareDialogTest;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import app.config.Constants;
import app.util.PreferenceHelper;
import app.util.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class PayManagerTest {

    private Activity activity;

    @Before
    public void setUp() {
        TestServer.get();
        PreferenceHelper.getInstance().putBoolean(Constants.AGREED_TO_TERMS, true);
        InviteActivityTest.signApp();
        activity = Robolectric.buildActivity(InviteActivity.class).setup().get();
    }

    /** The VIP page: InviteActivity's save button runs BaseFragmentActivity.launchPay. */
    private Dialog openPrices() {
        activity.findViewById(R.id.save).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestServer.await(() -> ((ViewGroup) dialog.findViewById(R.id.price_n_days)).getChildCount() > 0);
        return dialog;
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The server replacement's settings as the file gives them. */
    private static Properties settings() throws Exception {
        Properties settings = new Properties();
        settings.load(new InputStreamReader(new FileInputStream("stubs/server/settings.properties"), StandardCharsets.UTF_8));
        return settings;
    }

    private static String pay(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.purchase)).getText().toString();
    }

    /** The server's answer to a grant for the order (each try with a fresh key, as the app does). */
    private static String grant(String tradeNo) throws Exception {
        String key = InviteActivityTest.call("/user/getKey", null).get("data").getAsString();
        return InviteActivityTest.call("/user/addVipUserInfo", UserPrefs.getToken(), "tradeNo", tradeNo, "secondKey", key,
                "price", "9800", "time", "-1").get("errmsg").getAsString();
    }

    @Test
    public void alipayAnswersUnpaidSoTheOrderIsDeletedAndVipStaysOff() throws Exception {
        activity.findViewById(R.id.save).performClick();
        assertEquals("请先登录账号", ShadowToast.getTextOfLatestToast());
        assertEquals(MineActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();

        InviteActivityTest.login(activity);
        Dialog dialog = openPrices();
        ViewGroup prices = dialog.findViewById(R.id.price_n_days);
        assertEquals(4, prices.getChildCount());
        assertEquals("1个月", ((CheckBox) prices.getChildAt(0)).getText().toString());
        assertTrue(((CheckBox) prices.getChildAt(0)).isChecked());
        assertEquals("确认支付6.0元", pay(dialog));
        prices.getChildAt(3).performClick();
        assertEquals("确认支付98.0元", pay(dialog));

        click(dialog, R.id.tv_protocol); // Alipay
        click(dialog, R.id.purchase);
        assertFalse(dialog.isShowing());
        assertEquals(-1L, PreferenceHelper.getInstance().getLong(Constants.KEY_VIP_TIME, 0));
        TestServer.await(() -> "请联系客服反馈".equals(ShadowToast.getTextOfLatestToast()));
        String tradeNo = AppContext.getInstance().getTradeNo();
        TestServer.await(() -> {
            try {
                return "订单不存在".equals(grant(tradeNo));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        assertFalse(UserPrefs.isVip());
        assertEquals("N", InviteActivityTest.call("/user/refreshVip", UserPrefs.getToken()).get("isVip").getAsString());
    }

    @Test
    public void pricesFallBackOnABadAnswerAndWeChatPayHandsThePayReqToWeChat() throws Exception {
        InviteActivityTest.login(activity);
        ShareDialogTest.installWeChat();
        TestServer.get().setSetting("price", "{");
        Dialog dialog;
        try {
            dialog = openPrices();
        } finally {
            TestServer.get().setSetting("price", settings().getProperty("price"));
        }
        ViewGroup prices = dialog.findViewById(R.id.price_n_days);
        assertEquals(4, prices.getChildCount());
        assertEquals("终生会员", ((CheckBox) prices.getChildAt(3)).getText().toString());
        assertEquals("确认支付98.0元", pay(dialog));

        click(dialog, R.id.wxpay);
        click(dialog, R.id.purchase);
        TestServer.await(() -> AppContext.getInstance().getTradeNo() != null);
        PayReq req = new PayReq();
        req.fromBundle(ShareDialogTest.nextToWeChat().getExtras());
        assertTrue(req.prepayId.startsWith("wx"));
        assertEquals("prepay_id=" + req.prepayId, req.packageValue);
        assertFalse(req.sign.isEmpty());
        assertEquals("订单未支付", grant(AppContext.getInstance().getTradeNo())); // made, never paid
        assertFalse(UserPrefs.isVip());
    }

    @Test
    public void fetchSearchKeysStoresTheUnlockableTitles() throws Exception {
        PayManager.getInstance().fetchSearchKeys();
        TestServer.await(() -> !PreferenceHelper.getInstance().getList("vipbean", VipBean[].class).isEmpty());
        List<String> titles = new ArrayList<>();
        for (VipBean bean : PreferenceHelper.getInstance().getList("vipbean", VipBean[].class)) titles.add(bean.getTitle());
        assertEquals(List.of(settings().getProperty("vipItems.key1").split(",")), titles);
    }
}
