/*
 * Shows a centered terms dialog with a transparent window background over a BaseFragmentActivity.
 * Accepting with the checkbox ticked stores the agreement flag, initialises AppContext and
 * finishes the activity. Declining finishes the activity with a toast. Two other buttons open a
 * terms page or a privacy page. show must be called before any click, because it creates the
 * dialog and binds both the checkbox and the handler.
 */
package com.ixlazo.qmpgesture.view.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;

import app.util.PreferenceHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.common.AppContext;
import com.ixlazo.qmpgesture.view.activity.BaseFragmentActivity;

import app.ui.ToastUtil;
import app.config.Constants;

public class UserAgreementDialog
{

	private BaseFragmentActivity activity;
	Dialog dialog;
	/**
	 * This field is filled by binding inside show and stays null until then.
	 */
	@BindView(R.id.checkbox)
	CheckBox checkbox;

	public UserAgreementDialog(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	public void show()
	{
		dialog = new Dialog(activity, R.style.Dialog_Fullscreen);
		// 加载布局
		View localview = LayoutInflater.from(activity).inflate(R.layout.dialog_useragreement, null);
		// 将布局添加到dialog中
		dialog.setContentView(localview);
		ButterKnife.bind(this, localview);
		// 获取window对象
		Window window = dialog.getWindow();
		//设置全局图层的位置，对应的值在Gravity内
		window.setGravity(Gravity.CENTER);//居中
		// With cancelable set, the back key closes the dialog without storing the flag or
		// finishing the activity.
		dialog.setCancelable(true);
		WindowManager.LayoutParams lp = window.getAttributes();
		//去掉半透明背景
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		//调整Dialog大小
		lp.height = activity.getResources().getDisplayMetrics().heightPixels ;
		lp.width = activity.getResources().getDisplayMetrics().widthPixels ;
		window.setAttributes(lp);//设置属性
		dialog.show(); //显示
	}

	@OnClick({R.id.yes,R.id.user,R.id.no,R.id.owen})
	public void onViewClicked(View view)
	{
		switch (view.getId())
		{
			case R.id.yes:

				// With the box unchecked, the only result is a toast: nothing is stored and the
				// dialog stays open.
				if (checkbox.isChecked())
				{
					// The flag is written before AppContext.init runs and before the activity is
					// finished.
					PreferenceHelper.getInstance().putBoolean(Constants.AGREED_TO_TERMS,true);
					AppContext.getInstance().init();
					ToastUtil.leavePage(activity);
					activity.finish();
					dialog.dismiss();
				}else {
					ToastUtil.showToast(activity,"请点击我已经阅读用户协议、隐私政策");
				}
				break;
			case R.id.user:
				// The app_name resource is compared with a fixed text: an exact match opens the
				// first terms page, and any other name opens the second.
				if (activity.getResources().getString(R.string.app_name).equals("全面屏"))
				{
					ToastUtil.openUrl(activity,"https://docs.example/app/terms.html");
				}else {
					ToastUtil.openUrl(activity,"https://docs.example/app/terms1.html");
				}
				break;
			case R.id.no:
				// Declining writes nothing to preferences, so the agreement flag keeps whatever
				// value it had before.
				ToastUtil.leavePage(activity);
				ToastUtil.showToast(activity,"同意服务协议和隐私政策方可正常使用！");
				dialog.dismiss();
				activity.finish();
				break;
			case R.id.owen:
				// The privacy link follows the same app_name rule as the terms link.
				if (activity.getResources().getString(R.string.app_name).equals("全面屏"))
				{
					ToastUtil.openUrl(activity,"https://docs.example/app/privacy.html");
				}else {
					ToastUtil.openUrl(activity,"https://docs.example/app/privacy1.html");
				}
				break;
		}
	}
}
