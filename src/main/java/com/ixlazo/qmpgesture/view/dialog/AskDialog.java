/*
 * Shows a centred confirm dialog with a caller-given title. Its yes view clears feature flags
 * through VipHelper, toasts and closes. show builds a fresh Dialog on each call, and ButterKnife
 * binds the yes and no views to onViewClicked. show must therefore run before any click can use
 * dialog.
 */
package com.ixlazo.qmpgesture.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.VipHelper;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlazo.qmpgesture.R;

import app.ui.ToastUtil;

public class AskDialog {
    private Context context;
    Dialog dialog;
    private final String title;

    public AskDialog(Context context, String title)  {
        this.context = context;
        this.title = title;

    }



    public void show() {


        dialog = new Dialog(context, R.style.dialogWindowAnim);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_ask, null);
        dialog.setContentView(view);
        ButterKnife.bind(this,view);
        // 设置dialog的位置
        Window mWindow = dialog.getWindow();
        mWindow.setGravity(Gravity.CENTER);
        dialog.setCancelable(true);

        WindowManager.LayoutParams attributes = mWindow.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // The window takes the full screen height and 80% of its width, with a transparent
        // background; for example, 1080 pixels wide gives 864.
        attributes.height = context.getResources().getDisplayMetrics().heightPixels;
        attributes.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        mWindow.setAttributes(attributes);
        dialog.show();
        ((TextView)view.findViewById(R.id.title)).setText(title);

    }

 /**
  * The no view closes the dialog; the yes view resets and then closes.
  */
 @OnClick({R.id.yes, R.id.no})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.no:
                dialog.dismiss();
                break;
            case R.id.yes:
                VipHelper.clearFeatureFlags();
                ToastUtil.show(context,"已恢复默认设置！");
                dialog.dismiss();
                break;

        }
    }
}
