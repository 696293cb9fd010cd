/*
 * Shows a settings screen whose four tappable rows go back, open the auto-start settings, open the
 * power settings or start payment. On creation it asks the server for the "vipGone" channel value
 * and hides the payment view when that value is positive. Views are injected by ButterKnife.bind,
 * which builds UnusualActivity_ViewBinding and routes clicks on the four views to onViewClicked.
 */
package com.ixlazo.qmpgesture.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.login.PayManager;
import app.util.DeviceUtils;
import app.util.VipHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.http.HttpCallback;
import com.ixlazo.qmpgesture.model.Version;

/**
 * @ Describe:功能设置
 */
public class UnusualActivity extends BaseFragmentActivity {


    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.back_line)
    LinearLayout backLine;
    @BindView(R.id.textHeadTitle)
    TextView textHeadTitle;
    @BindView(R.id.save)
    ImageView save;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.layout_header)
    LinearLayout layoutHeader;
    @BindView(R.id.lock_tip)
    TextView lockTip;
    @BindView(R.id.ziqi)
    LinearLayout ziqi;
    @BindView(R.id.power)
    LinearLayout power;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks every required
        // view up in it and throws on a missing one.
        setContentView(R.layout.activity_unusual);
        ButterKnife.bind(this);
        title.setText("功能设置");
        PayManager.getInstance().fetchVersionByChannel("vipGone", new HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                // The data string is parsed as an integer: "1" hides the save view, while "0" or a
                // negative value leaves it shown.
                if(Integer.parseInt(((Version)result).getData()) >0){
                    save.setVisibility(View.GONE);
                }
            }
        });

    }



    @OnClick({R.id.back_line,R.id.ziqi,R.id.power,R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.back_line:
                finish();
                break;
            case R.id.ziqi:
              DeviceUtils.openAutoStartSettings(this);
                break;
            case R.id.power:
                VipHelper.openPowerSettings(this);
                break;
            case R.id.save:
                launchPay();
                break;
        }
    }
}
