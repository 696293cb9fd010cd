package com.ixlazo.qmpgesture.view.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.PreferenceHelper;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.view.activity.BaseFragmentActivity;

import app.ui.ToastUtil;

import core.ActivityStack;

/**
 * Blocking permission prompt tied to an activity. It cannot be cancelled, so the user must pick
 * confirm or exit.
 */
public class PermissDialog {
    Dialog dialog;
    private BaseFragmentActivity activity;


    public PermissDialog(BaseFragmentActivity activity)  {
        this.activity=activity;
    }


    /**
     * Stores isPermiss = true and requests the missing permissions; the activity stays open, as
     * its onRequestPermissionsResult (request code 1) goes on from the answer.
     */
    public void confirmPermission() {
        activity.requestStoragePermissions();
    }

    public void showDialog(String title) {

        dialog = new Dialog(activity, R.style.dialogWindowAnim);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_permiss, null);
        dialog.setContentView(view);
        ButterKnife.bind(this,view);
        //将对话框的大小按屏幕大小的百分比设置
        Window mWindow = dialog.getWindow();
        mWindow.setGravity(Gravity.CENTER);
        // Not cancelable: Back and outside taps are ignored, and one of the two buttons must be
        // pressed.
        dialog.setCancelable(false);

        WindowManager.LayoutParams attributes = mWindow.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        attributes.height = activity.getResources().getDisplayMetrics().heightPixels;
        attributes.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8);
        mWindow.setAttributes(attributes);
        ((TextView)view.findViewById(R.id.title)).setText(title);
        dialog.show();


    }

 @OnClick({R.id.yes, R.id.no})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // In this dialog no is the confirm button and yes is exit (see dialog_permiss), the
            // opposite of the roles these ids have in the other dialogs.
            case R.id.no:
                confirmPermission();
                dialog.dismiss();
                break;
            case R.id.yes:
                ActivityStack.getInstance().exitApp(activity);
                dialog.dismiss();
                break;

        }
    }
}
