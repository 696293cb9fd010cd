/*
 * Shows and edits the settings of one screen-edge gesture area, either the bottom horizontal bar
 * or the left/right side strips, chosen by a comma-separated intent extra. Stored preference
 * values are loaded into three seek bars and a switch before any listener is attached, so
 * restoring them neither writes preferences nor moves the floating windows. After that, each seek
 * bar change updates the matching FloatWindow live and saves the value through PreferenceHelper.
 * The switch shows or hides the window once a VIP check passes. A fixed action list feeds
 * QmpInfoAdapter, and a server flag can hide the save button.
 */
package com.ixlazo.qmpgesture.view.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.LogUtils;
import app.util.PayUtils;
import app.util.PreferenceHelper;
import app.util.ScreenUtil;
import app.util.VipHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.adapter.QmpInfoAdapter;
import com.ixlazo.qmpgesture.common.AppContext;
import com.ixlazo.qmpgesture.http.HttpCallback;
import com.ixlazo.qmpgesture.model.QmpInfoBean;
import com.ixlazo.qmpgesture.model.Version;
import com.ixlazo.qmpgesture.view.ui.view.ColorTextView;
import com.ixlazo.qmpgesture.view.ui.view.SwitchButton;
import com.yhao.floatwindow.FloatWindow;

import app.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import app.config.Constants;

import app.login.PayManager;

/**
 * Every listener compares intentParts[1] with MODE_HORIZONTAL, MODE_RIGHT and MODE_LEFT each time
 * it fires; any mode other than horizontal gets the side-strip value handling, but only right and
 * left get title text.
 */
public class QmpInforActivity extends BaseFragmentActivity {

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
    @BindView(R.id.layout_header)
    LinearLayout layoutHeader;
    @BindView(R.id.switch_button)
    SwitchButton switchButton;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.progress1)
    TextView progress1;
    @BindView(R.id.progress2)
    TextView progress2;
    @BindView(R.id.progress3)
    TextView progress3;
    @BindView(R.id.pay_reward)
    LinearLayout payReward;
    @BindView(R.id.seek_bar1)
    SeekBar seekBar1;
    @BindView(R.id.seek_bar2)
    SeekBar seekBar2;
    @BindView(R.id.seek_bar3)
    SeekBar seekBar3;
    @BindView(R.id.switchText)
    TextView switchText;

    /**
     * Parts of EXTRA_INFO: index 0 is the gesture id handed to the adapter, index 1 is the mode
     * and also the preference key of the on/off switch, and index 2 is the selected action; the
     * extra must hold at least three parts or indexing throws.
     */
    String[] intentParts;
    private QmpInfoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qmp_infor);
        ButterKnife.bind(this);
        // The real display size, including system decorations, caps the width slider in horizontal
        // mode and turns side-strip height and offset percentages into pixels.
        WindowManager windowManager = (WindowManager) AppContext.getAppContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getRealSize(point);
        // Without the extra there is nothing to edit, so the screen closes and returns before any
        // view is filled.
        if (getIntent().getStringExtra(Constants.EXTRA_INFO) != null) {
            intentParts = getIntent().getStringExtra(Constants.EXTRA_INFO).split(",");
        } else {
            finish();
            return;
        }
        // Horizontal width is stored in pixels and capped at the screen width. Height is shown as
        // (stored height - 1) / 0.4, the inverse of the seekBar2 listener: a stored 15 gives 14 /
        // 0.4 = 35, and slider 35 gives 35 * 0.4 + 1 = 15.
        if (intentParts[1].equals(Constants.MODE_HORIZONTAL)) {
            seekBar1.setMax(point.x);
            title.setText("横条设置");
            switchText.setText("横条开关");
            progress1.setText(PreferenceHelper.getInstance().getInt(Constants.KEY_HORIZONTAL_WIDTH, 425) + "");
            progress2.setText(((int) ((Double.valueOf(PreferenceHelper.getInstance().getInt(Constants.KEY_HORIZONTAL_HEIGHT, 14) - 1) / 0.4))) + "");
            seekBar1.setProgress(PreferenceHelper.getInstance().getInt(Constants.KEY_HORIZONTAL_WIDTH, 425));
            seekBar2.setProgress((int) ((Double.valueOf(PreferenceHelper.getInstance().getInt(Constants.KEY_HORIZONTAL_HEIGHT, 14) - 1) / 0.4)));
            seekBar3.setProgress(PreferenceHelper.getInstance().getInt(Constants.KEY_HORIZONTAL_OFFSET, 97));
            progress3.setText(PreferenceHelper.getInstance().getInt(Constants.KEY_HORIZONTAL_OFFSET, 97) + "");
        } else if (intentParts[1].equals(Constants.MODE_RIGHT)) {
            title.setText("设置");
            switchText.setText("右侧边开关");
        } else if (intentParts[1].equals(Constants.MODE_LEFT)) {
            switchText.setText("左侧边开关");
            title.setText("左侧边设置");
        }

        // Side strips store raw 0..100 percentages, so the stored value serves as both text and
        // progress; the defaults are 40, 70 and 0.
        if (!intentParts[1].equals(Constants.MODE_HORIZONTAL)) {
            seekBar1.setMax(100);
            seekBar2.setMax(100);
            seekBar3.setMax(100);
            progress1.setText(PreferenceHelper.getInstance().getInt(Constants.KEY_SIDE_WIDTH, 40) + "");
            seekBar1.setProgress(PreferenceHelper.getInstance().getInt(Constants.KEY_SIDE_WIDTH, 40));
            progress2.setText(PreferenceHelper.getInstance().getInt(Constants.KEY_SIDE_HEIGHT, 70) + "");
            seekBar2.setProgress(PreferenceHelper.getInstance().getInt(Constants.KEY_SIDE_HEIGHT, 70));
            progress3.setText(PreferenceHelper.getInstance().getInt(Constants.KEY_SIDE_OFFSET, 0) + "");
            seekBar3.setProgress(PreferenceHelper.getInstance().getInt(Constants.KEY_SIDE_OFFSET, 0));

        }
        LogUtils.logLong("xinxi", point.y + "");
        // seekBar1 sets the width: in horizontal mode the progress goes to the horizontal window's
        // d, otherwise to d of both the left and right windows, so both side strips always share
        // one width.
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (intentParts[1].equals(Constants.MODE_HORIZONTAL)) {
                    FloatWindow.get(Constants.FLOAT_TAG_HORIZONTAL).updateWidth(progress);
                    PreferenceHelper.getInstance().putInt(Constants.KEY_HORIZONTAL_WIDTH, progress);
                } else {
                    FloatWindow.get("right").updateWidth(progress);
                    FloatWindow.get("left").updateWidth(progress);
                    PreferenceHelper.getInstance().putInt(Constants.KEY_SIDE_WIDTH, progress);
                }
                progress1.setText(progress + "");
            }

            // While dragging, both side windows get a color whose alpha byte is 0x7f, making the
            // strips visible as they are sized.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!intentParts[1].equals(Constants.MODE_HORIZONTAL)) {
                    FloatWindow.get("right").getView().setBackgroundColor(0x7f2f9bff);
                    FloatWindow.get("left").getView().setBackgroundColor(0x7f2f9bff);
                }
            }

            // On release the same color is set with an alpha byte of zero, so the strips become
            // fully transparent again.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!intentParts[1].equals(Constants.MODE_HORIZONTAL)) {
                    FloatWindow.get("right").getView().setBackgroundColor(0x2f9bff);
                    FloatWindow.get("left").getView().setBackgroundColor(0x2f9bff);
                }
            }
        });
        seekBar2.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // In horizontal mode the bar's ColorTextView height is set in pixels as progress *
                // 0.4 + 1, so slider 0 gives 1 and slider 100 gives 41, and that pixel height is
                // saved rather than the progress.
                if (intentParts[1].equals(Constants.MODE_HORIZONTAL)) {
                    ColorTextView colorTextView = FloatWindow.get(Constants.FLOAT_TAG_HORIZONTAL).getView().findViewById(R.id.xian);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) colorTextView.getLayoutParams(); //取控件textView当前的布局参数
                    layoutParams.height = (int) ((progress) * (0.4d) + 1);
                    colorTextView.setLayoutParams(layoutParams);
                    PreferenceHelper.getInstance().putInt(Constants.KEY_HORIZONTAL_HEIGHT, layoutParams.height);
                } else {
                    // Side height is a percentage of the real screen height: with point.y 2340 and
                    // progress 70, c receives 2340 * 70 / 100 = 1638; multiplying first keeps
                    // integer division from dropping to zero.
                    FloatWindow.get("left").updateHeight(point.y * progress / 100);
                    FloatWindow.get("right").updateHeight(point.y * progress / 100);
                    PreferenceHelper.getInstance().putInt(Constants.KEY_SIDE_HEIGHT, progress);
                }
                progress2.setText(progress + "");
            }

            // Same tint-while-dragging handling as seekBar1.
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!intentParts[1].equals(Constants.MODE_HORIZONTAL)) {
                    FloatWindow.get("right").getView().setBackgroundColor(0x7f2f9bff);
                    FloatWindow.get("left").getView().setBackgroundColor(0x7f2f9bff);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!intentParts[1].equals(Constants.MODE_HORIZONTAL)) {
                    FloatWindow.get("right").getView().setBackgroundColor(0x2f9bff);
                    FloatWindow.get("left").getView().setBackgroundColor(0x2f9bff);
                }
            }
        });
        seekBar3.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (intentParts[1].equals(Constants.MODE_HORIZONTAL)) {
                    PreferenceHelper.getInstance().putInt(Constants.KEY_HORIZONTAL_OFFSET, progress);
                    // Up to 80 the bar stays at the bottom: progress is scaled to 0..100, c gets
                    // 40 to 80, and the bottom margin runs from 0 to 30. For progress 40,
                    // scaledProgress is 50, c and KEY_HORIZONTAL_MARGIN get 80 - (40 - 20) = 60,
                    // and bottomMargin is 15.
                    if (progress <= 80) {
                        // scale 0..80 to 0..100
                        int scaledProgress = progress * 100 / 80;
                        FloatWindow.get(Constants.FLOAT_TAG_HORIZONTAL).updateHeight(80 - (40 - scaledProgress * 40 / 100));
                        PreferenceHelper.getInstance().putInt(Constants.KEY_HORIZONTAL_MARGIN, 80 - (40 - scaledProgress * 40 / 100));
                        ColorTextView colorTextView = FloatWindow.get(Constants.FLOAT_TAG_HORIZONTAL).getView().findViewById(R.id.xian);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) colorTextView.getLayoutParams(); //取控件textView当前的布局参数
                        // e gets the full real height in this branch, and the same value is saved
                        // as KEY_HORIZONTAL_SPACE.
                        FloatWindow.get(Constants.FLOAT_TAG_HORIZONTAL).updateY(point.y);
                        PreferenceHelper.getInstance().putInt(Constants.KEY_HORIZONTAL_SPACE, point.y);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.bottomMargin = scaledProgress * 30 / 100;
                        layoutParams.leftMargin = 16;
                        layoutParams.rightMargin = 16;
                        colorTextView.setLayoutParams(layoutParams);
                    } else {
                        FloatWindow.get(Constants.FLOAT_TAG_HORIZONTAL).updateHeight(80);
                        PreferenceHelper.getInstance().putInt(Constants.KEY_HORIZONTAL_MARGIN, 80);
                        ColorTextView colorTextView = FloatWindow.get(Constants.FLOAT_TAG_HORIZONTAL).getView().findViewById(R.id.xian);
                        // Only width and height carry over from the current params, so the bottom
                        // rule and margin set in the other branch are dropped and the bar is
                        // centered instead.
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(colorTextView.getLayoutParams());
                        //取控件textView当前的布局参数
                        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        layoutParams.leftMargin = 16;
                        layoutParams.rightMargin = 16;
                        colorTextView.setLayoutParams(layoutParams);
                        // Here e shrinks by the progress: with point.y 2340 and progress 90 it
                        // gets 2250, which is also saved as KEY_HORIZONTAL_SPACE.
                        FloatWindow.get(Constants.FLOAT_TAG_HORIZONTAL).updateY(point.y - progress);
                        PreferenceHelper.getInstance().putInt(Constants.KEY_HORIZONTAL_SPACE, point.y - progress);
                    }
                } else {
                    // The side offset inverts the percentage: progress 0 passes the full real
                    // height to e and progress 100 passes 0, while the raw progress is what gets
                    // saved.
                    FloatWindow.get("left").updateY(point.y * (100 - progress) / 100);
                    FloatWindow.get("right").updateY(point.y * (100 - progress) / 100);
                    PreferenceHelper.getInstance().putInt(Constants.KEY_SIDE_OFFSET, progress);

                }
                progress3.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (!intentParts[1].equals(Constants.MODE_HORIZONTAL)) {
                    FloatWindow.get("right").getView().setBackgroundColor(0x7f2f9bff);
                    FloatWindow.get("left").getView().setBackgroundColor(0x7f2f9bff);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (!intentParts[1].equals(Constants.MODE_HORIZONTAL)) {
                    FloatWindow.get("right").getView().setBackgroundColor(0x2f9bff);
                    FloatWindow.get("left").getView().setBackgroundColor(0x2f9bff);
                }
            }
        });
        // The switch is restored before its listener is attached, so this call cannot write the
        // preference back or touch a window.
        switchButton.setChecked(PreferenceHelper.getInstance().getBoolean(intentParts[1], true));
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference and the window visibility change only when VipHelper's check
                // returns true; the mode string itself is the preference key, and it defaults to
                // on.
                if (VipHelper.checkFeatureWithDialog(QmpInforActivity.this, "自定义全面屏手势")) {
                    PreferenceHelper.getInstance().putBoolean(intentParts[1], isChecked);
                    if (intentParts[1].equals(Constants.MODE_HORIZONTAL)) {
                        FloatWindow.get(Constants.FLOAT_TAG_HORIZONTAL).getView().setVisibility(isChecked ? View.VISIBLE : View.GONE);
                    } else {
                        // Right and left modes toggle only their own window, unlike the seek bars,
                        // which always move both.
                        if (intentParts[1].equals(Constants.MODE_RIGHT)) {
                            FloatWindow.get("right").getView().setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        } else if (intentParts[1].equals(Constants.MODE_LEFT)) {
                            FloatWindow.get("left").getView().setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        }
                    }
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                //Similarly you can customize "canScrollHorizontally()" for managing horizontal scroll
                return false;
            }
        };
        // Ten fixed action labels in display order, the last one being "无"; the adapter then gets
        // the selected action from intentParts[2] and the gesture id from intentParts[0].
        List<QmpInfoBean> qmpInfoBeanList = new ArrayList<>();
        QmpInfoBean qmpInfoBean = new QmpInfoBean();
        qmpInfoBean.setName("回到桌面");
        qmpInfoBeanList.add(qmpInfoBean);

        qmpInfoBean = new QmpInfoBean();
        qmpInfoBean.setName("返回上一级");
        qmpInfoBeanList.add(qmpInfoBean);

        qmpInfoBean = new QmpInfoBean();
        qmpInfoBean.setName("近期任务");
        qmpInfoBeanList.add(qmpInfoBean);

        qmpInfoBean = new QmpInfoBean();
        qmpInfoBean.setName("切换上一应用");
        qmpInfoBeanList.add(qmpInfoBean);

        qmpInfoBean = new QmpInfoBean();
        qmpInfoBean.setName("微信扫一扫");
        qmpInfoBeanList.add(qmpInfoBean);

        qmpInfoBean = new QmpInfoBean();
        qmpInfoBean.setName("支付宝扫一扫");
        qmpInfoBeanList.add(qmpInfoBean);

        qmpInfoBean = new QmpInfoBean();
        qmpInfoBean.setName("锁屏");
        qmpInfoBeanList.add(qmpInfoBean);

        qmpInfoBean = new QmpInfoBean();
        qmpInfoBean.setName("通知");
        qmpInfoBeanList.add(qmpInfoBean);

        qmpInfoBean = new QmpInfoBean();
        qmpInfoBean.setName("消失到通知栏");
        qmpInfoBeanList.add(qmpInfoBean);

        qmpInfoBean = new QmpInfoBean();
        qmpInfoBean.setName("无");
        qmpInfoBeanList.add(qmpInfoBean);

        adapter = new QmpInfoAdapter(QmpInforActivity.this, qmpInfoBeanList);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setSelectedAction(intentParts[2]);
        adapter.setGestureId(intentParts[0]);

        // Asks the server for the vipGone channel value. A positive integer hides the save button,
        // while failure or a value of zero or less leaves it visible. Data that is not an integer
        // makes parseInt throw inside the callback.
        PayManager.getInstance().fetchVersionByChannel("vipGone", new HttpCallback() {
            @Override
            public void onFailure(Exception e) {
                super.onFailure(e);
            }

            @Override
            public void onSuccess(Object response) {
                super.onSuccess(response);
                if (Integer.parseInt(((Version) response).getData()) > 0) {
                    save.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * Reuses the running screen for a new extra by replacing the parts field, which the listeners
     * read on every event, and by refreshing the switch and the adapter; a missing extra closes
     * the screen.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getStringExtra(Constants.EXTRA_INFO) != null) {
            intentParts = intent.getStringExtra(Constants.EXTRA_INFO).split(",");
            switchButton.setChecked(PreferenceHelper.getInstance().getBoolean(intentParts[1], true));
            adapter.setSelectedAction(intentParts[2]);
            adapter.setGestureId(intentParts[0]);
        } else {
            finish();
        }

    }

    /**
     * Handles the three views wired in the binding class: pay_reward opens an Alipay payment if
     * the Alipay app is installed and otherwise shows a toast, save calls launchPay, and back_line
     * closes the screen.
     */
    @OnClick({R.id.save, R.id.pay_reward, R.id.back_line})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pay_reward:
                if (PayUtils.isAlipayInstalled(QmpInforActivity.this)) {
                    PayUtils.openAlipayPayment(QmpInforActivity.this, "YOUR_ALIPAY_PAYMENT_CODE");
                } else {
                    ToastUtil.show(QmpInforActivity.this, "谢谢，您没有安装支付宝客户端");
                }
                break;
            case R.id.back_line:
                finish();
                break;
            case R.id.save:
                launchPay();
                break;

        }
    }


}
