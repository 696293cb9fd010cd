/*
 * Shows a full-screen dialog with a transparent background and two buttons, cancel and request.
 * Request opens a second confirmation alert, and only that alert's positive button runs logOut.
 * logOut clears the user through UserBean, shows a toast, closes the dialog and finishes the
 * activity. showDialog must be called before any click or logout, because both use the dialog
 * field that showDialog creates.
 */
package app.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.model.UserBean;
import com.ixlazo.qmpgesture.view.activity.BaseFragmentActivity;
import com.ixlazo.qmpgesture.view.activity.MineActivity;

import app.ui.ToastUtil;

public class LogoutDialog implements View.OnClickListener{
    /**
     * Created in showDialog and null until then.
     */
    Dialog dialog;
    private BaseFragmentActivity activity;

    public LogoutDialog(MineActivity activity) {
        this.activity = activity;
    }

    /**
     * The dialog is dismissed before finish so it does not outlive the activity's window.
     */
    private void logOut(){
        UserBean.logOut();
        ToastUtil.show(activity, "账号注销成功！！");
        dialog.dismiss();
        activity.finish();
    }

    public void showDialog(){
        dialog = new Dialog(activity, R.style.Dialog_Fullscreen);
        View dialogRoot = LayoutInflater.from(activity).inflate(R.layout.dialog_delete, null);
        dialog.setContentView(dialogRoot);

        dialogRoot.findViewById(R.id.tv_cancel).setOnClickListener(this);
        dialogRoot.findViewById(R.id.request).setOnClickListener(this);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        final WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // The window takes the full display height and width in pixels, so the transparent
        // background spans the whole screen.
        attributes.height = screenHeight;
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        attributes.width = screenWidth;
        dialogWindow.setAttributes(attributes);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_cancel:
                dialog.dismiss();
                break;

            case R.id.request:
                // A new confirmation alert is built on each tap and is not kept in a field.
                AlertDialog.Builder builder=new AlertDialog.Builder(activity);
                builder.setTitle("确定永久注销账号");
                builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the outer full-screen dialog; the alert closes on its own after
                        // any of its buttons is pressed.
                        LogoutDialog.this.dialog.dismiss();
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logOut();
                    }
                });
                builder.show();
                break;
        }
    }
}
