/*
 * Acts as the base for the app's activities. onCreate pushes the activity onto ActivityStack,
 * which onDestroy pops. Based on whether the terms were agreed and which subclass is running, it
 * shows the agreement dialog, starts MainService, refreshes VIP data and prompts for overlay
 * permission. It also provides permission checks, the VIP purchase dialog, device-admin activation
 * and an update flow, in which a granted WRITE_EXTERNAL_STORAGE leads to a fresh download that
 * ends in the package installer. requiredPermissions and missingPermissions are shared by the
 * check methods and requestStoragePermissions, so a request uses whatever the last check left.
 */
package com.ixlazo.qmpgesture.view.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.util.NotificationHelper;
import app.util.PreferenceHelper;
import app.util.ScreenUtil;
import app.util.UserPrefs;

import app.dialog.VipPriceDialog;
import download.DownloadInfo;
import download.DownloadListener;
import download.DownloadRequest;
import core.ActivityStack;
import app.config.Constants;
import app.login.PayManager;
import app.ui.ToastUtil;

import cn.zhxu.okhttps.HttpResult;
import cn.zhxu.okhttps.OkHttps;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.common.AppContext;
import com.ixlazo.qmpgesture.http.ApiEndpoints;
import com.ixlazo.qmpgesture.model.UserBean;
import com.ixlazo.qmpgesture.presenter.receiver.AdminReceiver;
import com.ixlazo.qmpgesture.presenter.service.MainService;
import com.ixlazo.qmpgesture.view.dialog.PermissDialog;
import com.ixlazo.qmpgesture.view.dialog.UserAgreementDialog;
import com.umeng.analytics.MobclickAgent;
import com.yhao.floatwindow.FloatActivity;
import com.yhao.floatwindow.PermissionUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BaseFragmentActivity extends AppCompatActivity {
    /**
     * Holds the price dialog last opened by launchPay, so the next call can dismiss it before
     * creating a new one.
     */
    VipPriceDialog payHelper;

    //必备的权限
    public static String[] requiredPermissions = {
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_PHONE_STATE
    };
    /**
     * Refilled by checkPermissions and checkStoragePermission, then read by
     * requestStoragePermissions.
     */
    List<String> missingPermissions = new ArrayList<String>();
    /**
     * Null until requestDeviceAdmin assigns it, together with adminComponent.
     */
    public DevicePolicyManager devicePolicyManager;
    public ComponentName adminComponent;



    /**
     * When this is 1, onActivityResult starts the service and the float activity even if
     * PermissionUtil reports no overlay permission.
     */
    int overlayPermissionMode = 0;




    private void installApk(Context context, String apkPath) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        //判断系统版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //创建file文件
            File file = new File((apkPath));
            //利用FileProvider获取的uri提供给意图
            Uri uri = FileProvider.getUriForFile(context, AppContext.getInstance().getPackageName()+".fileprovider", file);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            //授予临时读取URI的权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            //设置类型
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            //通过file生成uri
            Uri uri = Uri.fromFile(new File(apkPath));
            //设置目录和类型
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        //启动安装
        context.startActivity(intent);
    }



    /**
     * Parses the response into UserBean and copies the user fields into UserPrefs only when the
     * body's code is 200. Any exception, such as unparsable JSON or missing data, is swallowed and
     * the stored values stay as they were.
     */
    private static void saveUserInfo(HttpResult result) {
        try {
            UserBean mUserBean = result.getBody().toBean(UserBean.class);
            if (mUserBean.getCode() == 200) {
                UserPrefs.setIsVip(mUserBean.getData().getIsVip());
                UserPrefs.setVip1(mUserBean.getData().getVip1());
                UserPrefs.setVipExpireDate(mUserBean.getData().getVipExpireDate());
                UserPrefs.setInviteCodes(mUserBean.getData().getInviteCodes());
                UserPrefs.setVipBean(mUserBean.getData().getVipBean());
                UserPrefs.setKey(mUserBean.getData().getKey());
                UserPrefs.setIsInvite(mUserBean.getData().getIsInvite());


                if (mUserBean.getData().getVipExpireDate() > 0) {
                    mUserBean.getData().getIsVip();
                }
            }
        } catch (Exception e) {

        }
    }


    //启动支付
    protected void launchPay() {


        // Starts the pay-configuration check if it has not run yet, whether or not the user is
        // logged in.
        if (!AppContext.getInstance().isPayChecked()) {
            PayManager.getInstance().checkUpdate(this, 1);
        }
        // An empty open id means no login, so the user is sent to the login screen and the dialog
        // is not shown.
        if (TextUtils.isEmpty(UserPrefs.getOpenId())) {
            ToastUtil.goLogin(this);
            ToastUtil.show(this, "请先登录账号");
        } else {
            // For a VIP the toast appears and the price dialog below still opens.
            if (UserBean.isVIP()) {
                ToastUtil.show(this, "您已经开通永久VIP");

            }
            MobclickAgent.onEvent(this, "pay");
            // Dismissing the earlier dialog first keeps at most one price dialog open from this
            // activity.
            if (payHelper != null)
                payHelper.dismiss();
            payHelper = new VipPriceDialog(this);

            payHelper.show();

        }
    }

    //检查权限
    public boolean checkPermissions() {
        // requiredPermissions is static, and checkStoragePermission overwrites it, so the network
        // and phone pair is restored before each check.
        requiredPermissions = new String[]{
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.READ_PHONE_STATE
        };
        missingPermissions.clear();
        // 权限判断.Android6.0新添特性
        for (int i = 0; i < requiredPermissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, requiredPermissions[i]) !=
                    PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(requiredPermissions[i]);
            }
        }
        // On any missing permission, isPermiss is stored as false and the explanation dialog is
        // shown. The missing list is kept for requestStoragePermissions.
        if (!missingPermissions.isEmpty()) {
            PreferenceHelper.getInstance().putBoolean("isPermiss", false);
           new PermissDialog(this).showDialog("获取设备信息权限\n用于统计设备信息等功能\n");

            return false;
        } else {
            return true;
        }
    }

    //下载
    public void downloadApk(String downloadUrl, String apkPath) {
        // Only progress, error and completion are handled; the other callbacks are intentionally
        // empty.
        DownloadRequest.create().url(downloadUrl).path(apkPath).listener(new DownloadListener() {
            @Override
            protected void onStart(DownloadInfo download) {
            }

            @Override
            protected void onWait(DownloadInfo download, int state, int type) {

            }

            @Override
            protected void onPause(DownloadInfo download, int state, int type) {

            }

            @Override
            protected void onRedirect(DownloadInfo download, String url, boolean crossProtocol, int state, int type) {


            }

            @Override
            protected void onProgress(DownloadInfo download, int currentLength, int totalLength) {
                // The 100L promotes the product to long, so files larger than 21,474,836 bytes do
                // not overflow int. For example, 5,000,000 of 20,000,000 gives 500,000,000 /
                // 20,000,000 = 25 percent. totalLength must be positive, since long division by
                // zero throws.
                int percent = (int) (currentLength * 100L / totalLength);
                // Notification id 2 with a maximum of 100; onError and onComplete cancel that same
                // id.
                NotificationHelper.showProgress(getResources().getString(R.string.app_name),
                        "下载" + percent + "%", 2, "全面屏下载服务", percent, 100);
            }

            @Override
            protected void onCancel(DownloadInfo download) {

            }

            @Override
            protected void onFailed(DownloadInfo download, Throwable e, int state, int type) {

            }

            @Override
            protected void onError(DownloadInfo download, Throwable e) {
                NotificationHelper.cancel(2);
                AppContext.showToast("下载失败");
            }

            @Override
            protected void onComplete(DownloadInfo download) {
                NotificationHelper.cancel(2);
                // The path is rebuilt from DOWNLOAD_DIR and the app name rather than taken from
                // apkPath, so it matches the downloaded file only when the caller used that same
                // path, as onRequestPermissionsResult does.
                String apkFilePath = Constants.DOWNLOAD_DIR + getString(R.string.app_name) + ".apk";
                installApk(BaseFragmentActivity.this, apkFilePath);
            }
        }).start();
    }


    /**
     * isPermiss is set to true before the system answers. Request code 1 ties the answer to
     * onRequestPermissionsResult.
     */
    public void requestStoragePermissions() {
        PreferenceHelper.getInstance().putBoolean("isPermiss", true);
        ActivityCompat.requestPermissions(this, missingPermissions.toArray(new String[missingPermissions.size()]), 1);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkOverlayPermission(int mode) {
        // Below M, overlay drawing needs no runtime grant, so the check passes without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            return true;
        } else {
            // Only mode 1 prompts. Mode 0 just reports the state, which lets onCreate test
            // silently before starting the service.
            if (mode == 1) {
                // The settings screen opens 200 ms later, after this method has already returned
                // false. Request code 1234 routes the result to onActivityResult.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(AppContext.getInstance(), "打开悬浮窗权限才可以使用");
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, 1234);
                    }
                }, 200);
            }
            return false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The grant is re-checked through PermissionUtil because resultCode from the settings
        // screen is not used.
        if (requestCode == 1234) {  //悬浮窗权限返回
            if (PermissionUtil.hasPermission(this) || overlayPermissionMode == 1) {
                Intent i = new Intent(this, MainService.class);
                // From Android O, a service started this way must use startForegroundService, and
                // the platform then expects it to call startForeground promptly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForegroundService(i);
                } else {
                    startService(i);
                }
                Intent intent = new Intent(this, FloatActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the remove in onDestroy, so ActivityStack holds only activities that have
        // not been destroyed.
        ActivityStack.getInstance().push(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus();
        }
        // The agreement dialog appears only on SplashActivity, and only until the agreed flag is
        // stored.
        if (!PreferenceHelper.getInstance().getBoolean(Constants.AGREED_KEY, false) && this.getClass().equals(SplashActivity.class)) {
            new UserAgreementDialog(this).show();
        }
        // On MainActivity after agreement, the service starts here only when isPermiss is set (or
        // the OS is below M) and overlay drawing is already allowed. Otherwise the mode-1 check
        // further down handles it.
        if (this.getClass().equals(MainActivity.class) && PreferenceHelper.getInstance().getBoolean(Constants.AGREED_KEY, false)) {
            if(PreferenceHelper.getInstance().getBoolean("isPermiss",false)||Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
                if (checkOverlayPermission(0)) { //悬浮窗权限正常 直接启动悬浮窗服务
                    Intent i = new Intent(this, MainService.class);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(i);
                    } else {
                        startService(i);
                    }
                }
            }
        }
        //判断用户数据
        if (PreferenceHelper.getInstance().getBoolean(Constants.AGREED_KEY, false)) {
            // The refresh is posted with the user id, and saveUserInfo stores the reply
            // asynchronously, after onCreate has returned.
            if (UserBean.isLogin()) {
                //刷新用户数据
                OkHttps.async(ApiEndpoints.refreshVipUrl).setBodyPara(UserPrefs.getUserId())
                        .setOnResponse(result -> saveUserInfo(result))
                        .post();
            }

            //检查更新支付盒子数据
            if (!AppContext.getInstance().isPayChecked()) {
                PayManager.getInstance().checkUpdate(this, 1);
            }
        }

        Log.e("xinxi", PreferenceHelper.getInstance().getBoolean(Constants.AGREED_KEY, false) + " postDelayed " + PreferenceHelper.getInstance().getBoolean("isPermiss", false));
        // Every non-splash activity re-checks overlay permission after agreement. For example, on
        // MainActivity without permission the check at 425 fails, so nothing starts. This one
        // opens settings after 200 ms, and returning with request 1234 starts the service.
        if (!this.getClass().equals(SplashActivity.class)) {
            if (PreferenceHelper.getInstance().getBoolean(Constants.AGREED_KEY, false)) {
                checkOverlayPermission(1);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is inspected. Any requested permission list containing
        // WRITE_EXTERNAL_STORAGE then starts the update download.
        if (requestCode == 1 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                for (String permiss : permissions) {
                    if (permiss.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        //删除旧的APK文件后重新下载

                        String apkFilePath = Constants.DOWNLOAD_DIR + getString(R.string.app_name) + ".apk";
                        File apkfile = new File(apkFilePath);
                        // Both the APK and the same path with .temp appended are deleted before
                        // downloading again to that path.
                        ScreenUtil.deleteFile(apkfile);
                        ScreenUtil.deleteFile(new File(apkFilePath + ".temp"));
                        downloadApk(AppContext.getInstance().getDownloadUrl(), apkFilePath);
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    //透明状态栏
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatus() {
        // onCreate calls this only on KitKat and later, matching the TargetApi annotation.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        ScreenUtil.setStatusBarTranslucent(this);
    }

    protected void requestShowWindows() {
        Intent i = new Intent(this, MainService.class);
        // The two window requests differ only in the EXTRA_TYPE value, 9 here and 10 in
        // requestHideWindows.
        i.putExtra(Constants.EXTRA_TYPE, 9);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(i);
        } else {

            startService(i);
        }
    }


    protected void requestHideWindows() {
        Intent i = new Intent(this, MainService.class);
        i.putExtra(Constants.EXTRA_TYPE, 10);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(i);
        } else {

            startService(i);
        }
    }



    public void requestDeviceAdmin() {
        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(this, AdminReceiver.class);
        // Nothing happens when the service is unavailable or the admin is already active. This
        // class does not act on the 9999 result.
        if (devicePolicyManager != null && !devicePolicyManager.isAdminActive(adminComponent)) {
            Intent i = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            i.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, adminComponent);
            i.putExtra(DevicePolicyManager.EXTRA_ADD_EXPLANATION, "激活后才能使用锁屏功能哦亲^^");
            startActivityForResult(i, 9999);
        }
    }


    public boolean checkStoragePermission(Activity context) {
        // Overwrites the shared static array with the storage permission alone, which is why
        // checkPermissions resets it.
        requiredPermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        missingPermissions.clear();
        // 权限判断.Android6.0新添特性
        for (int i = 0; i < requiredPermissions.length; i++) {
            // The check runs against the passed context, while the explanation dialog below is
            // built on this activity.
            if (ContextCompat.checkSelfPermission(context, requiredPermissions[i]) !=
                    PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(requiredPermissions[i]);
            }
        }
        if (!missingPermissions.isEmpty()) {
            PreferenceHelper.getInstance().putBoolean("isPermiss", false);
           new PermissDialog(this).showDialog("获取设备的存储权限\n用于提供应用升级功能\n\n");
            return false;
        } else {
            // Unlike checkPermissions, a full grant here also stores isPermiss as true.
            PreferenceHelper.getInstance().putBoolean("isPermiss", true);
            return true;
        }
    }


}
