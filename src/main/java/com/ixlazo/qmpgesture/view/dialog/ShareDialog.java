/*
 * Shows a full-width sheet anchored to the bottom of the screen; four of its buttons pass a
 * download link to ShareHelper for a share target, and a fifth closes the sheet. show must run
 * first, because it creates the dialog, binds the click handler to the inflated layout and sizes
 * the window. onViewClicked then reads the link from PreferenceHelper for each share, and uses the
 * dialog field only to dismiss.
 */
package com.ixlazo.qmpgesture.view.dialog;

import accessibility.ShareHelper;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.PreferenceHelper;
import app.util.ScreenUtil;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlazo.qmpgesture.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class ShareDialog {

    private Activity activity;
    /**
     * A new dialog is created on each show call, so the close button dismisses only the most
     * recently shown one.
     */
    Dialog dialog;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        dialog = new Dialog(activity, R.style.Dialog_Fullscreen);
        // 加载布局
        View localview = LayoutInflater.from(activity).inflate(R.layout.dialog_share, null);
        // Binding attaches onViewClicked to the five ids listed on it and throws if the inflated
        // layout lacks any of them, so a layout change fails here rather than at click time.
        ButterKnife.bind(this, localview);
        dialog.setContentView(localview);
        // 获取window对象
        Window window = dialog.getWindow();
        //设置全局图层的位置，对应的值在Gravity内
        window.setGravity(Gravity.BOTTOM);//在底部
        // A dim amount of 0.3 darkens the content behind the sheet by 30 percent.
        window.setDimAmount(0.3f);
        WindowManager.LayoutParams lp = window.getAttributes();
        //调整Dialog大小
        lp.height = activity.getResources().getDisplayMetrics().heightPixels - ScreenUtil.getStatusBarHeight(activity);
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(lp);//设置属性
        dialog.show(); //显示
    }

    /**
     * The branch is chosen by the clicked view's id, and an id outside the switch does nothing.
     */
    @OnClick({R.id.wx,R.id.qq,R.id.friend,R.id.zone,R.id.relative})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wx:
                // The same text is both the preference key and the default, so when nothing is
                // stored under that key the fixed link is what gets shared.
                ShareHelper.shareMore(activity, PreferenceHelper.getInstance()
                        .getString("https://files.example/share/app.apk",
                                "https://files.example/share/app.apk"));
                break;
            case R.id.qq:
                // shareToQQ and shareToQzone get a listener as well as the link, while the other
                // two share calls take only the link.
                ShareHelper.shareToQQ(activity,new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                    }

                    @Override
                    public void onError(UiError uiError) {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onWarning(int i) {
                    }
                }, PreferenceHelper.getInstance()
                        .getString("https://files.example/share/app.apk",
                                "https://files.example/share/app.apk"));
                break;
            case R.id.zone:
                ShareHelper.shareToQzone(activity, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                    }

                    @Override
                    public void onError(UiError uiError) {
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onWarning(int i) {
                    }
                }, PreferenceHelper.getInstance()
                        .getString("https://files.example/share/app.apk",
                                "https://files.example/share/app.apk"));
                break;
            case R.id.friend:
                ShareHelper.shareToWeChatTimeline(activity, PreferenceHelper.getInstance()
                        .getString("https://files.example/share/app.apk",
                                "https://files.example/share/app.apk"));
                break;
            case R.id.relative:
                // Only this branch closes the sheet; after a share the dialog stays open.
                dialog.dismiss();
                break;
        }
    }
}
