/*
 * Shows the message settings screen, whose one switch mirrors the stored boolean "personal"; the
 * value is read once at creation and every toggle is written straight back.
 */
package com.ixlazo.qmpgesture.view.activity;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.TextView;

import app.util.PreferenceHelper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.view.ui.view.SwitchButton;

/**
 * 消息设置
 */
public class NoticeActivity extends BaseFragmentActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(2131296726)
    SwitchButton switchService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        // Must follow setContentView, because the views being bound exist only once the layout is
        // inflated.
        ButterKnife.bind(this);
        title.setText("消息设置");
        // Defaults to true when nothing is stored. The listener is attached afterwards, so this
        // initial setChecked cannot trigger a write.
        switchService.setChecked(PreferenceHelper.getInstance().getBoolean("personal", true));
        switchService.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceHelper.getInstance().putBoolean("personal", isChecked);
            }
        });
    }
}
