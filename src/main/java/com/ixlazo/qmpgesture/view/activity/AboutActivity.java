/*
 * Shows the about screen. Long-pressing the contact field copies its text to the clipboard.
 * Tapping the user or privacy entry opens a web page, and the page is picked by comparing the
 * app_name string resource. ButterKnife binds the views in onCreate before the listener is
 * attached, so contact is already set when the listener is used.
 */
package com.ixlazo.qmpgesture.view.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.ui.ToastUtil;

import com.ixlazo.qmpgesture.R;

public class AboutActivity extends BaseFragmentActivity {

    @BindView(R.id.contact)
    EditText contact;
    @BindView(R.id.user)
    TextView user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding looks views up in the layout that setContentView just inflated, so it must come
        // after that call.
        ButterKnife.bind(this);

        contact.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // 把文本放在剪切板中
                clipboard.setText(contact.getText().toString());
                // Returning false leaves the long click unconsumed, so the view's own long-press
                // handling still runs after the copy.
                return false;
            }
        });

    }

    @OnClick({R.id.user, R.id.privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.privacy:
                // Only an exact match of app_name with this literal picks the first page; any
                // other app name gets the page whose name ends in 1.
                if(getResources().getString(R.string.app_name).equals("全面屏")) {

                    ToastUtil.openUrl(this,"https://app.example/app/qmpprivacy.html");
                }else{
                    ToastUtil.openUrl(this,"https://app.example/app/qmpprivacy1.html");
                }
                break;
            // Same name test as the privacy case, choosing between the two user agreement pages.
            case R.id.user:
                if(getResources().getString(R.string.app_name).equals("全面屏")) {
                    ToastUtil.openUrl(this,"https://app.example/app/qmpuser.html");
                }else{
                    ToastUtil.openUrl(this,"https://app.example/app/qmpuser1.html");
                }
                break;
        }
    }
}
