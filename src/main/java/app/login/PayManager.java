/*
 * Runs in-app payments and app version checks over HTTP. A purchase first posts to the key
 * endpoint for a second key, then posts an order request with the app signature, stored user key
 * and user id; the order that comes back goes to the WeChat SDK or the Alipay SDK. After an Alipay
 * success a new key is fetched and the purchase is reported, and the returned profile overwrites
 * UserPrefs; any other status deletes the order. The trade number is kept in AppContext between
 * these calls. Update checks read a version record and show the update dialog or record that there
 * is none.
 */
package app.login;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import app.config.Constants;
import app.dialog.UpdateDialog;
import app.util.FormatUtils;
import app.util.PreferenceHelper;
import app.util.SignatureHelper;
import app.util.UserPrefs;

import cn.zhxu.okhttps.HttpResult;
import cn.zhxu.okhttps.OkHttps;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.ixlazo.qmpgesture.common.AppContext;
import com.ixlazo.qmpgesture.http.ApiEndpoints;
import com.ixlazo.qmpgesture.http.HttpCallback;
import com.ixlazo.qmpgesture.model.AppVersion;
import com.ixlazo.qmpgesture.model.OrderInfo;
import com.ixlazo.qmpgesture.model.PayResult;
import com.ixlazo.qmpgesture.model.UserBean;
import com.ixlazo.qmpgesture.model.Version;
import com.ixlazo.qmpgesture.model.VipItems;
import com.ixlazo.qmpgesture.view.activity.BaseFragmentActivity;
import com.ixlazo.qmpgesture.view.activity.MineActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.litepal.LitePalApplication;

public class PayManager {

    /**
     * Singleton returned by getInstance, created lazily on first use.
     */
    private static PayManager instance;

    /**
     * Public, and each construction overwrites the static instance, so a direct new replaces what
     * getInstance returns.
     */
    public PayManager() {
        instance = this;
    }

    /**
     * Synchronized so two threads calling it first cannot both create an instance.
     */
    public static synchronized PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * isLike true takes the WeChat path and false the Alipay path. i is sent as the order's price
     * field and v as its time field. Both paths first fetch a second key, whose data goes into the
     * order request.
     */
    public void requestOrder(Activity activity, boolean isLike, int i, long v) {
        if (isLike) {
            OkHttps.async(ApiEndpoints.getKeyUrl).setOnResponse(r -> requestWechatOrder(activity, i, v, r)).post();
        } else {
            OkHttps.async(ApiEndpoints.getKeyUrl).setOnResponse(r -> requestAlipayOrder(activity, i, v, r)).post();
        }
    }

    public void checkUpdate(BaseFragmentActivity activity, int i) {
        // Nothing happens unless the network-enabled preference is true; an unset preference
        // counts as false, so no request is sent and no toast appears.
        if (!PreferenceHelper.getInstance().getBoolean(Constants.KEY_NETWORK_ENABLED, false)) return;
        // A response and a network failure both end in helpers that use i to decide whether the
        // user sees feedback.
        OkHttps.async(ApiEndpoints.versionUrl).setOnResponse(r -> checkAppVersion(activity, i, r)).setOnException(e -> onCheckVersionError(i, e)).get();

    }

    /**
     * The callback gets onSuccess only for code 200. When the network preference is off, it is
     * never called at all.
     */
    public void fetchVersionByChannel(String channel, HttpCallback callback) {
        if (!PreferenceHelper.getInstance().getBoolean(Constants.KEY_NETWORK_ENABLED, false)) return;
        OkHttps.async(ApiEndpoints.versionUrl)
                .addUrlPara("channel", channel)
                .setOnResponse(r -> handleVersionResponse(callback, r))
                .setOnException(e -> handleVersionError(callback, e))
                .get();
    }

    /**
     * Same request and result handling as fetchVersionByChannel, but without the network-enabled
     * check, so the request is always sent.
     */
    public void fetchChannelVersion(HttpCallback callback, String channel) {
        OkHttps.async(ApiEndpoints.versionUrl)
                .addUrlPara("channel", channel)
                .setOnResponse(r -> handleChannelResponse(callback, r))
                .setOnException(e -> handleChannelError(callback, e))
                .get();
    }

    /**
     * Fetches the VIP item list with a fixed search key and caches it.
     */
    public void fetchSearchKeys() {
        if (!PreferenceHelper.getInstance().getBoolean(Constants.KEY_NETWORK_ENABLED, false)) return;
        OkHttps.async(ApiEndpoints.getVipItemsUrl)
                .addUrlPara("searchKey", "key1")
                .setOnResponse(PayManager::saveVipItems)
                .get();
    }

    // ===== 私有方法 =====

    private void requestWechatOrder(Activity activity, int i, long v, HttpResult r) {
        // The data field of the key response becomes the second key for the order request.
        String secondKey = r.getBody().toBean(Version.class).getData();
        Map<String, Object> params = new HashMap<>();
        // Besides signature, key and user id, the order carries price and time; isAlipay N marks
        // it as a WeChat order.
        params.put("cer", new SignatureHelper(activity).getSignature());
        params.put("key", UserPrefs.getKey());
        params.put("secondKey", secondKey);
        params.put("price", i);
        params.put("isAlipay", "N");
        params.put("time", v);
        params.put("userId", UserPrefs.getUserId());
        // The order response goes to sendWechatPay, which launches the WeChat payment.
        OkHttps.async(ApiEndpoints.getPayOrderUrl)
                .setBodyPara(params)
                .setOnResponse(res -> sendWechatPay(activity, res))
                .setOnException(e -> onWechatOrderError(activity, e))
                .post();
    }

    private static void sendWechatPay(Activity activity, HttpResult result) {
        try {
            Version body = result.getBody().toBean(Version.class);
            // A non-200 code ends silently, and parse or SDK errors are swallowed by the catch
            // below.
            if (body.getCode() != 200) return;
            // The data field holds a JSON order object, which is parsed a second time into
            // OrderInfo.
            OrderInfo payOrder = new Gson().fromJson(body.getData(), OrderInfo.class);
            IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
            api.registerApp("YOUR_WECHAT_APP_ID");
            PayReq req = new PayReq();
            req.appId = "YOUR_WECHAT_APP_ID";
            req.partnerId = "YOUR_WECHAT_PARTNER_ID";
            req.prepayId = payOrder.getPrepayId();
            // Built from the prepay id in the prepay_id= form that the WeChat pay request expects.
            req.packageValue = "prepay_id=" + payOrder.getPrepayId();
            req.nonceStr = payOrder.getNonceStr();
            req.timeStamp = payOrder.getTimeStamp();
            req.sign = payOrder.getSign();
            // The trade number is stored before payment is launched, so later steps can read it
            // from AppContext.
            AppContext.getInstance().setTradeNo(payOrder.getTradeNo());
            api.sendReq(req);
        } catch (Exception ignored) {
        }
    }

    private void onWechatOrderError(Activity activity, IOException e) {
        activity.runOnUiThread(() -> {
        });
    }

    /**
     * With mode 2, every outcome without an update clears the update flag and shows the up-to-date
     * toast, including a non-200 code and parse errors. Other modes never show that toast.
     */
    private static void checkAppVersion(BaseFragmentActivity activity, int mode, HttpResult result) {
        try {
            Version body = result.getBody().toBean(Version.class);
            if (body.getCode() == 200) {
                AppVersion appVersion = new Gson().fromJson(body.getData(), AppVersion.class);
                // An update applies only if the channel string contains "all" or the app's
                // analytics channel (a plain substring test), and its numeric version is greater
                // than the installed one.
                if ((appVersion.getChannel().contains("all") || appVersion.getChannel().contains(AnalyticsConfig.getChannel(LitePalApplication.getContext())))
                        && appVersion.getVersion_i() > FormatUtils.getVersion()) {
                    // target_size must parse as a long. Otherwise the NumberFormatException lands
                    // in the catch, which in mode 2 reports the app as up to date.
                    String msg = "最新版本：" + appVersion.getVersion() + "\n" + "最新版本大小：" + FormatUtils.formatFileSize(Long.parseLong(appVersion.getTarget_size())) + "\n\n" + "更新内容" + "\n" + appVersion.getUpdate_log();
                    AppContext.getInstance().setHasUpdate(true);
                    // Closes any dialog already open on the shared UpdateDialog before the new
                    // message is shown.
                    UpdateDialog.getInstance(activity).dismissDialog();
                    // Mode 1 becomes 1 for a forced update and 2 otherwise; any other mode passes
                    // through unchanged. For example, mode 1 with isforce false shows the dialog
                    // with 2.
                    UpdateDialog.getInstance(activity).show(mode == 1 ? (appVersion.isIsforce() ? mode : 2) : mode, msg, appVersion.getUrl());
                } else {
                    if (mode == 2) {
                        AppContext.showToast("已是最新版");
                    }
                    AppContext.getInstance().setHasUpdate(false);
                }
            } else if (mode == 2) {
                AppContext.getInstance().setHasUpdate(false);
                AppContext.showToast("已是最新版");
            }
        } catch (Exception e) {
            if (mode == 2) {
                AppContext.getInstance().setHasUpdate(false);
                AppContext.showToast("已是最新版");
            }
        }
    }

    /**
     * On a network failure only mode 2 gives feedback, the same as the error path of
     * checkAppVersion.
     */
    private static void onCheckVersionError(int mode, IOException e) {
        if (mode == 2) {
            AppContext.getInstance().setHasUpdate(false);
            AppContext.showToast("已是最新版");
        }
    }

    /**
     * Both failure paths pass a new empty Exception, so callers learn nothing about the cause.
     */
    private static void handleVersionResponse(HttpCallback callback, HttpResult result) {
        try {
            Version version = result.getBody().toBean(Version.class);
            if (version.getCode() == 200) callback.onSuccess(version);
            else callback.onFailure(new Exception());
        } catch (Exception e) {
            callback.onFailure(new Exception());
        }
    }

    private static void handleVersionError(HttpCallback callback, IOException e) {
        callback.onFailure(new Exception());
    }

    /**
     * Same logic as handleVersionResponse, used by fetchChannelVersion.
     */
    private static void handleChannelResponse(HttpCallback callback, HttpResult result) {
        try {
            Version version = result.getBody().toBean(Version.class);
            if (version.getCode() == 200) callback.onSuccess(version);
            else callback.onFailure(new Exception());
        } catch (Exception e) {
            callback.onFailure(new Exception());
        }
    }

    private static void handleChannelError(HttpCallback callback, IOException e) {
        callback.onFailure(new Exception());
    }

    /**
     * Stores the list under the vipbean key only for code 200. Any other outcome, including a
     * parse failure, writes nothing and leaves earlier data in place.
     */
    private static void saveVipItems(HttpResult r) {
        try {
            VipItems vipItems = r.getBody().toBean(VipItems.class);
            if (vipItems.getCode() == 200) {
                PreferenceHelper.getInstance().putList("vipbean", vipItems.getData());
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same order request as the WeChat path, but with isAlipay set to Y.
     */
    private void requestAlipayOrder(final Activity activity, int i, long v, HttpResult r) {
        String secondKey = r.getBody().toBean(Version.class).getData();
        Map<String, Object> params = new HashMap<>();
        params.put("cer", new SignatureHelper(activity).getSignature());
        params.put("key", UserPrefs.getKey());
        params.put("secondKey", secondKey);
        params.put("price", i);
        params.put("time", v);
        params.put("isAlipay", "Y");
        params.put("userId", UserPrefs.getUserId());
        // nextOnIO runs the response callback on an IO thread. handleAlipayResult needs this
        // because payV2 blocks until the Alipay flow ends.
        OkHttps.async(ApiEndpoints.getPayOrderUrl)
                .setBodyPara(params)
                .nextOnIO()
                .setOnResponse(res -> handleAlipayResult(activity, v, i, res))
                .setOnException(e -> onAlipayError(activity, e))
                .post();
    }

    private void handleAlipayResult(Activity activity, long vipTime, int price, HttpResult result) {
        try {
            Version body = result.getBody().toBean(Version.class);
            if (body.getCode() != 200) return;
            OrderInfo orderInfo = new Gson().fromJson(body.getData(), OrderInfo.class);
            // Saved first, because both the success report and the delete-order request read the
            // trade number back from AppContext.
            AppContext.getInstance().setTradeNo(orderInfo.getTradeNo());
            PayTask alipay = new PayTask(activity);
            // The order's sign field is passed as the whole order string. True asks the SDK to
            // show its loading indicator, and the call blocks this IO thread.
            Map<String, String> result2 = alipay.payV2(orderInfo.getSign(), true);
            Log.i("xinxi", result2.toString());
            PayResult payResult = new PayResult(result2);
            String resultInfo = payResult.getResult();
            String resultStatus = payResult.getResultStatus();
            Log.e("xinxi", resultInfo + resultStatus);
            // Only status 9000 counts as success; every other status deletes the order on the
            // server.
            if (TextUtils.equals(resultStatus, "9000")) {
                MobclickAgent.onEvent(activity, "paysuccess", AnalyticsConfig.getChannel(activity));
                // A fresh second key is fetched for the report instead of reusing the one from the
                // order request.
                OkHttps.async(ApiEndpoints.getKeyUrl)
                        .setOnResponse(r -> reportPaymentSuccess(activity, vipTime, price, r))
                        .post();
            } else {
                Map<String, Object> delParams = new HashMap<>();
                delParams.put("cer", new SignatureHelper(activity).getSignature());
                delParams.put("key", UserPrefs.getKey());
                // The trade number stored before payment identifies the order to delete; the
                // delete response is discarded.
                delParams.put("tradeNo", AppContext.getInstance().getTradeNo());
                OkHttps.async(ApiEndpoints.deleteOrderUrl).addBodyPara(delParams).setOnResponse(PayManager::ignoreResponse).post();
                Log.e("xinxi", resultInfo);
                // Posted to the UI thread because this callback runs on an IO thread.
                activity.runOnUiThread(() -> AppContext.showToast("请联系客服反馈"));
            }
        } catch (Exception ignored) {
        }
    }

    private void onAlipayError(Activity activity, IOException e) {
        activity.runOnUiThread(() -> {
        });
    }

    /**
     * Handler that discards the delete-order response.
     */
    private static void ignoreResponse(HttpResult r) {
    }

    /**
     * Reports the paid order with its time, price and trade number to the VIP endpoint.
     */
    private void reportPaymentSuccess(Activity activity, long vipTime, int price, HttpResult r) {
        String secondKey = r.getBody().toBean(Version.class).getData();
        Map<String, Object> params = new HashMap<>();
        params.put("cer", new SignatureHelper(activity).getSignature());
        params.put("key", UserPrefs.getKey());
        params.put("time", vipTime);
        params.put("secondKey", secondKey);
        params.put("tradeNo", AppContext.getInstance().getTradeNo());
        params.put("price", price);
        params.put("userId", UserPrefs.getUserId());
        OkHttps.async(ApiEndpoints.addVipUserInfoUrl)
                .setBodyPara(params)
                .setOnResponse(r2 -> onVipUpgraded(activity, r2))
                .setOnException(e -> onVipUpgradeError(activity, e))
                .post();
    }

    /**
     * On code 200, copies each profile field into UserPrefs and then updates the UI. A non-200
     * code does nothing. An exception while reading shows the contact-support toast.
     */
    private void onVipUpgraded(Activity activity, HttpResult result) {
        try {
            UserBean userBean = result.getBody().toBean(UserBean.class);
            if (userBean.getCode() == 200) {
                UserPrefs.setToken(userBean.getData().getToken());
                UserPrefs.setOpenId(userBean.getData().getOpenId());
                UserPrefs.setRefreshToken(userBean.getData().getRefreshToken());
                UserPrefs.setUserName(userBean.getData().getUserName());
                UserPrefs.setUserId(userBean.getData().getUserId());
                UserPrefs.setAvatarUrl(userBean.getData().getAvatarUrl());
                UserPrefs.setExpiresTime(userBean.getData().getExpiresTime());
                UserPrefs.setReExpiresTime(userBean.getData().getReExpiresTime());
                UserPrefs.setVip1(userBean.getData().getVip1());
                UserPrefs.setIsVip(userBean.getData().getIsVip());
                UserPrefs.setKey(userBean.getData().getKey());
                UserPrefs.setInviteCodes(userBean.getData().getInviteCodes());
                UserPrefs.setVipBean(userBean.getData().getVipBean());
                UserPrefs.setMineInviteCode(userBean.getData().getMineInviteCode());
                UserPrefs.setVipExpireDate(userBean.getData().getVipExpireDate());
                UserPrefs.setAndroidId(userBean.getData().getAndroidId());
                UserPrefs.setIsInvite(userBean.getData().getIsInvite());
                // Toast and view refresh run on the main thread; a user view is refreshed only
                // when the activity is a MineActivity.
                activity.runOnUiThread(() -> {
                    if (activity instanceof MineActivity) {
                        ((MineActivity) activity).refreshUserView();
                    }
                    AppContext.showToast("成功开通vip");
                });
            }
        } catch (Exception ignored) {
            activity.runOnUiThread(() -> AppContext.showToast("请联系客服反馈"));
        }
    }

    /**
     * A network failure after payment shows the same contact-support toast.
     */
    private void onVipUpgradeError(Activity activity, IOException e) {
        activity.runOnUiThread(() -> AppContext.showToast("请联系客服反馈"));
    }
}
