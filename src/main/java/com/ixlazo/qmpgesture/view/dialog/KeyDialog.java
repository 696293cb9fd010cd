/*
 * Shows a centred confirm dialog whose yes view runs a two-step unlock over HTTP for the feature
 * named by title. The first request fetches a second key. Its callback then posts a form with that
 * key, the SignatureHelper signature, stored user values and AppContext's trade number and price.
 * A 200 reply copies every field of the returned user data into UserPrefs and toasts success. The
 * dialog is dismissed after any reply to the second request. ButterKnife binds yes and no to
 * onViewClicked, so show must run first to set dialog.
 */
package com.ixlazo.qmpgesture.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.util.PreferenceHelper;
import app.util.SignatureHelper;
import app.util.UserPrefs;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zhxu.okhttps.OkHttps;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.common.AppContext;
import com.ixlazo.qmpgesture.http.ApiEndpoints;
import com.ixlazo.qmpgesture.model.UserBean;
import com.ixlazo.qmpgesture.model.Version;
import com.ixlazo.qmpgesture.model.bmob.VipBean;

import app.ui.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KeyDialog {
    private Context context;
    Dialog dialog;
    /**
     * Not displayed by show; it is sent as the title parameter of the unlock request.
     */
    private final String title;

    public KeyDialog(Context context, String title)  {
        this.context = context;
        this.title = title;

    }



    public void show() {


        dialog = new Dialog(context, R.style.dialogWindowAnim);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_key, null);
        dialog.setContentView(view);
        ButterKnife.bind(this,view);
        // 设置dialog的位置
        Window mWindow = dialog.getWindow();
        mWindow.setGravity(Gravity.CENTER);
        dialog.setCancelable(true);

        WindowManager.LayoutParams attributes = mWindow.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        attributes.height = context.getResources().getDisplayMetrics().heightPixels;
        // The sizing matches the other dialogs: full screen height and 80% of the width; for
        // example, 720 pixels wide gives 576.
        attributes.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        mWindow.setAttributes(attributes);
        dialog.show();


    }

 /**
  * The no view cancels and the yes view starts the unlock.
  */
 @OnClick({R.id.yes, R.id.no})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.no:
                dialog.dismiss();
                break;
            case R.id.yes:

                //解锁高级功能
                List<VipBean> vipbean = PreferenceHelper.getInstance().getList("vipbean", VipBean[].class);
                List<VipBean> list = new ArrayList<>();
                for (int i = 0; i < vipbean.size(); i++) {
                    if (vipbean.get(i).getTitle().equals(title)) {
                        list.add(vipbean.get(i));
                        break;
                    }
                }
                list.addAll(UserBean.getVipbean());
                String baseUrl = ApiEndpoints.getKeyUrl;
                // Both calls are asynchronous, so onViewClicked returns at once and the dialog
                // stays open until the inner response arrives.
                OkHttps.async(baseUrl)
                        .setOnResponse(r -> {
                            // The second key is the data string of the first response, read as a
                            // Version.
                            String  key= r.getBody().toBean(Version.class).getData();
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("cer", new SignatureHelper(context).getSignature());
                            map.put("key", UserPrefs.getKey());
                            // time is always sent as -2, while tradeNo and price are whatever
                            // AppContext holds when this response arrives.
                            map.put("time", -2);
                            map.put("title", title);
                            map.put("secondKey",key );
                            map.put("tradeNo", AppContext.getInstance().getTradeNo());
                            map.put("price",  AppContext.getInstance().getPrice());
                            map.put("userId", UserPrefs.getUserId());
                            String unlockUrl=ApiEndpoints.openVipItemUrl;
                                    OkHttps.async(unlockUrl)
                                    .addBodyPara(map)
                                    .setOnResponse(rInner -> {
                                        try {
                                            UserBean body = rInner.getBody().toBean(UserBean.class);
                                            // Only code 200 updates the stored session; any other
                                            // code skips both the updates and the toast but still
                                            // reaches dismiss below.
                                            if (body.getCode() == 200) {

                                                // The fields are written one at a time, so an
                                                // exception partway, such as from a null getData(),
                                                // leaves the earlier values saved and shows the
                                                // failure toast.
                                                UserPrefs.setToken(body.getData().getToken());
                                                UserPrefs.setOpenId(body.getData().getOpenId());
                                                UserPrefs.setRefreshToken(body.getData().getRefreshToken());
                                                UserPrefs.setUserName(body.getData().getUserName());
                                                UserPrefs.setUserId(body.getData().getUserId());
                                                UserPrefs.setAvatarUrl(body.getData().getAvatarUrl());
                                                UserPrefs.setExpiresTime(body.getData().getExpiresTime());
                                                UserPrefs.setReExpiresTime(body.getData().getReExpiresTime());
                                                UserPrefs.setVip1(body.getData().getVip1());
                                                UserPrefs.setIsVip(body.getData().getIsVip());
                                                UserPrefs.setKey(body.getData().getKey());
                                                UserPrefs.setInviteCodes(body.getData().getInviteCodes());
                                                UserPrefs.setVipBean(body.getData().getVipBean());
                                                UserPrefs.setMineInviteCode(body.getData().getMineInviteCode());
                                                UserPrefs.setVipExpireDate(body.getData().getVipExpireDate());
                                                UserPrefs.setAndroidId(body.getData().getAndroidId());
                                                UserPrefs.setIsInvite(body.getData().getIsInvite());
                                                ToastUtil.show(context, "解锁成功了");
                                            }
                                        } catch (Exception e) {
                                            ToastUtil.show(context, "解锁失败，再试一下");
                                        }
                                         // This sits outside the try, so the dialog closes after
                                         // success, a non-200 code or a parse failure alike.
                                         dialog.dismiss();
                                    })
                                    .setOnException(e -> {
                                        // A transport failure only toasts; the dialog stays open,
                                        // so the user can press yes again.
                                        ToastUtil.show(context, "解锁失败，再试一下");
                                    })
                                    .post();
                        })
                        .post();

                break;

        }
    }
}
