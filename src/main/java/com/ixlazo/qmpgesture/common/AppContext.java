package com.ixlazo.qmpgesture.common;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;

import org.litepal.LitePalApplication;

import app.config.Constants;
import app.ui.ToastUtil;
import app.util.PreferenceHelper;
import cn.bmob.v3.Bmob;

/**
 * The application. It is also the context that getContext, getAppContext and
 * LitePalApplication.getContext hand out, and it keeps the state that screens share while the
 * process lives (payment, update download, WeChat API, the WeChat login QR code).
 */
public class AppContext extends LitePalApplication {

    private static AppContext instance;

    public final Handler handler = new Handler(Looper.getMainLooper());

    /** Registered in init(); ShareHelper sends WeChat shares through it. */
    public IWXAPI wxApi;

    private boolean adSdkInit;
    private boolean payChecked;
    private boolean hasUpdate;
    private String tradeNo;
    private int price;
    private String downloadUrl;
    private boolean downloading;
    private byte[] qrcode;

    public AppContext() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Constants.ROOT_PATH = Environment.getExternalStorageDirectory().getPath() + "/QmpGesture/";
        Constants.DOWNLOAD_DIR = Constants.ROOT_PATH + "download/";
        Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler());
        // SDKs start only after consent; on a first run UserAgreementDialog calls init() instead.
        if (PreferenceHelper.getInstance().getBoolean(Constants.AGREED_TO_TERMS, false)) {
            init();
        }
    }

    /**
     * Starts what needs the user's consent: analytics, the Bmob cache of older accounts and the
     * WeChat API.
     */
    public void init() {
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        Bmob.initialize(this, Constants.BMOB_APP_ID);
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }

    public static void showToast(String msg) {
        ToastUtil.show(instance, msg);
    }

    public static void toast(String msg) {
        showToast(msg);
    }

    /** The application context has no task of its own, so every screen started here gets one. */
    @Override
    public void startActivity(Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        super.startActivity(intent);
    }

    public boolean isAdSdkInit() {
        return adSdkInit;
    }

    public void setAdSdkInit(boolean adSdkInit) {
        this.adSdkInit = adSdkInit;
    }

    /** True once a version check has answered (see setHasUpdate), so it runs once per process. */
    public boolean isPayChecked() {
        return payChecked;
    }

    public void setHasUpdate(boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
        payChecked = true;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public int getPrice() {
        return price;
    }

    public void setPayPrice(int price) {
        this.price = price;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    public byte[] getQrcode() {
        return qrcode;
    }

    public void setQrcode(byte[] qrcode) {
        this.qrcode = qrcode;
    }
}
