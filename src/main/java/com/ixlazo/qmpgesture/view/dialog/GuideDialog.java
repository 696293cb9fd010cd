/*
 * Shows a full-screen guide dialog and adjusts its text and arrow views to the stored guide mode.
 * show creates and binds the dialog only on its first call. The back key is swallowed, so only
 * dismiss closes it. updateGuideHint reads Constants.GUIDE_MODE from PreferenceHelper and rewrites
 * text1, text2 and the five arrows. It does nothing until show has bound the views.
 */
package com.ixlazo.qmpgesture.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.PreferenceHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.view.ui.view.FreeArrowView;

import app.config.Constants;

public class GuideDialog {
    /**
     * Non-null from the first show onward; dismiss hides the dialog without clearing this field.
     */
    Dialog dialog=null;
    Context context;
    @BindView(R.id.jiantou1)
    FreeArrowView jiantou1;
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.jiantou2)
    FreeArrowView jiantou2;
    @BindView(R.id.jiantou3)
    FreeArrowView jiantou3;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.jiantou4)
    FreeArrowView jiantou4;
    @BindView(R.id.jiantou5)
    FreeArrowView jiantou5;

    public GuideDialog(Context context) {
        this.context=context;
    }

    public void dismiss() {
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    public void show() {
        // So a later show after dismiss does nothing rather than reopening the dialog.
        if(dialog!=null){
            return;
        }
        dialog = new Dialog(context, R.style.dialogWindowAnim);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.dialog_guide, null);
        // Binding works on the inflated view rather than the dialog, so it can run before
        // setContentView.
        ButterKnife.bind(this,view);
        dialog.setContentView(view);
        // 设置dialog的位置
        Window mWindow = dialog.getWindow();
        mWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams attributes = mWindow.getAttributes();
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.width =   ViewGroup.LayoutParams.MATCH_PARENT;
        mWindow.setAttributes(attributes);
        dialog.show();
        // Consuming KEYCODE_BACK keeps the back key from cancelling the dialog.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {//屏蔽返回按钮的响应事件
                    return true;                     //true：不处理
                }
                return false;                     //false：默认处理
            }
        });
    }

    public void updateGuideHint() {
        if(text1==null){
            return;
        }

        // The mode defaults to 1 when unset, and 1 or any value outside 2 to 5 leaves the views
        // untouched. Nothing is reset between calls: mode 4 followed by mode 2 leaves text2,
        // jiantou4 and jiantou5 as mode 4 set them, because case 2 does not touch them.
        int guideMode = PreferenceHelper.getInstance().getInt(Constants.GUIDE_MODE, 1);
        switch (guideMode) {
            case 1:
                break;
            case 2:
                text1.setText("②左或右滑横条");
                // INVISIBLE keeps the arrow's space in the layout while GONE removes it, so
                // jiantou1 holds its place in every mode.
                jiantou1.setVisibility(View.INVISIBLE);
                jiantou3.setVisibility(View.VISIBLE);
                jiantou2.setVisibility(View.VISIBLE);
                break;
            case 3:
                text1.setText("③右滑横条");
                jiantou1.setVisibility(View.INVISIBLE);
                jiantou2.setVisibility(View.GONE);
                jiantou3.setVisibility(View.VISIBLE);
                break;

            case 4:
                text2.setText("③从屏幕边缘向内侧滑动");
                text1.setText("");
                jiantou1.setVisibility(View.INVISIBLE);
                jiantou2.setVisibility(View.GONE);
                jiantou3.setVisibility(View.GONE);
                jiantou5.setVisibility(View.VISIBLE);
                jiantou4.setVisibility(View.VISIBLE);
                break;
            case 5:
                text2.setText("⑤从屏幕边缘向内侧滑动");
                text1.setText("");
                jiantou1.setVisibility(View.INVISIBLE);
                jiantou2.setVisibility(View.GONE);
                jiantou3.setVisibility(View.GONE);
                jiantou4.setVisibility(View.INVISIBLE);
                jiantou5.setVisibility(View.VISIBLE);

                break;
        }
    }
}
