/*
 * Bottom-aligned purchase dialog that lists VIP price options as check boxes and starts an order
 * for the chosen one. show builds the window, binds the views and click handlers, then asks
 * PayManager for the price data. On success the options come from the JSON inside the returned
 * Version, sorted by id; on failure they come from four built-in titles. Tapping an option acts
 * like a radio group and updates the shared price and expireTime fields, which the purchase button
 * saves and passes to PayManager.requestOrder.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.PreferenceHelper;
import app.util.ScreenUtil;

import com.google.gson.Gson;
import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.common.AppContext;
import com.ixlazo.qmpgesture.http.HttpCallback;
import com.ixlazo.qmpgesture.model.PriceBean;
import com.ixlazo.qmpgesture.model.Version;
import com.ixlazo.qmpgesture.view.ui.view.WordWrapView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.login.PayManager;

import app.ui.ToastUtil;

import app.config.Constants;

public class VipPriceDialog implements View.OnClickListener {

    /**
     * Fallback titles, used only by onFailure; their count must match the checkeds array there.
     */
    String[] periodTitles = {"1个月", "3个月", "年费会员", "终生会员"};
    List<PriceBean.PricesBean> prices;
    /**
     * The label divides this by 100 as a double, so the default 9800 is shown as 98.0.
     */
    int price = 9800;
    /**
     * Time value of the selected option: -1 until a server option sets it, and reset to -1 after a
     * failed fetch.
     */
    long expireTime = -1;
    private Activity activity;
    Dialog dialog;
    TextView titleView;
    TextView subtitleView;
    WordWrapView priceOptions;
    TextView payView;
    CheckBox agreeBox;
    CheckBox renewBox;

    public VipPriceDialog(Activity activity) {
        this.activity = activity;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * Sets the dialog field that dismiss and onClick rely on, so show must come first.
     */
    public void show() {
        dialog = new Dialog(activity, R.style.Dialog_Fullscreen);
        View dialogRoot = LayoutInflater.from(activity).inflate(R.layout.dialog_pay, null);
        setupViews();
        dialog.setContentView(dialogRoot);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setDimAmount(0.3f);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // The height leaves room for the status bar: a 2340-pixel screen with an 80-pixel bar
        // gives 2260. The width is the full screen.
        attributes.height = screenHeight - ScreenUtil.getStatusBarHeight(activity);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        attributes.width = screenWidth;
        dialogWindow.setAttributes(attributes);
        dialog.show();

        // Views are looked up after dialog.show but before the price request, so the callbacks
        // below can already use them.
        titleView = dialogRoot.findViewById(R.id.price_subtitle);
        subtitleView = dialogRoot.findViewById(R.id.price_desc);
        priceOptions = dialogRoot.findViewById(R.id.price_n_days);
        payView = dialogRoot.findViewById(R.id.purchase);
        agreeBox = dialogRoot.findViewById(R.id.agree);
        renewBox = dialogRoot.findViewById(R.id.cb_auto_renew);
        dialogRoot.findViewById(R.id.tv_protocol).setOnClickListener(this);
        dialogRoot.findViewById(R.id.wxpay).setOnClickListener(this);
        dialogRoot.findViewById(R.id.purchase).setOnClickListener(this);
        dialogRoot.findViewById(R.id.tv_private_message_protocol).setOnClickListener(this);
        dialogRoot.findViewById(R.id.tv_privacy_agreement).setOnClickListener(this);
        dialogRoot.findViewById(R.id.ib_close).setOnClickListener(this);
        // priceOptions is filled only inside these callbacks, so the option list stays empty until
        // the request finishes.
        PayManager.getInstance().fetchChannelVersion(new HttpCallback(){
            @Override
            public void onSuccess(Object result) {
                super.onSuccess(result);
                Version version = (Version) result;
                // The price list arrives as JSON text in the Version data and is parsed with Gson
                // into a PriceBean.
                PriceBean priceBean = new Gson().fromJson(version.getData(), PriceBean.class);
                prices = priceBean.getPrices();
                // Sorted by ascending id, so the entry with the lowest id becomes the first
                // option: it is preselected and its values fill the title and pay label.
                Collections.sort(prices, new Comparator<PriceBean.PricesBean>() {
                    @Override
                    public int compare(PriceBean.PricesBean bean1, PriceBean.PricesBean bean2){
                        if(bean1.getId() > bean2.getId()) {
                            return 1;
                        }else if(bean1.getId() == bean2.getId()){
                            return 0;
                        }else{
                            return -1;
                        }
                    }
                });
                // Reads entry 0, so the list must hold at least one price.
                titleView.setText(prices.get(0).getTitle2());
                price = prices.get(0).getPrice();
                expireTime = prices.get(0).getTime();
                payView.setText("确认支付"+(double)price/100+"元");

                for (int i = 0; i < prices.size(); i++) {
                    CheckBox textView = new CheckBox(activity);
                    textView.setText(prices.get(i).getTitle());
                    if (i == 0) {
                        textView.setChecked(true);
                    }else{
                        textView.setChecked(false);
                    }
                    textView.setPadding(0, 40,30,40);
                    textView.setTextColor(activity.getResources().getColor(R.color.black));
                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    // The captured index links each check box to the same position in prices and
                    // in priceOptions. The two line up only because boxes are added in list order
                    // to a container that starts empty.
                    final int index = i;
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unchecking every child and then checking the tapped one gives
                            // single-choice behavior; the cast assumes priceOptions holds only
                            // CheckBoxes.
                            for (int i = 0; i < priceOptions.getChildCount(); i++) {
                                CheckBox c = (CheckBox) priceOptions.getChildAt(i);
                                c.setChecked(false);
                            }
                            CheckBox checkBox = (CheckBox) priceOptions.getChildAt(index);
                            checkBox.setChecked(true);
                            price = prices.get(index).getPrice();
                            expireTime = prices.get(index).getTime();
                            payView.setText("确认支付"+(double)price/100+"元");
                        }
                    });
                    priceOptions.addView(textView);
                }

            }

            @Override
            public void onFailure(Exception error) {
                super.onFailure(error);
                // One flag per fallback title; only the first is preselected.
                boolean[] checkeds = {true, false, false, false};
                price = 9800;
                payView.setText("确认支付"+(double)price/100+"元");
                expireTime = -1;
                for (int i = 0; i < periodTitles.length; i++) {
                    CheckBox textView = new CheckBox(activity);
                    textView.setText(periodTitles[i]);
                    textView.setChecked(checkeds[i]);
                    textView.setPadding(0, 40,30,40);
                    textView.setTextColor(Color.BLACK);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    final int index = i;
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            for (int i = 0; i < priceOptions.getChildCount(); i++) {
                                CheckBox c = (CheckBox) priceOptions.getChildAt(i);
                                c.setChecked(false);
                            }
                            CheckBox checkBox = (CheckBox) priceOptions.getChildAt(index);
                            checkBox.setChecked(true);
                            payView.setText("确认支付"+(double)price/100+"元");
                        }
                    });
                    priceOptions.addView(textView);
                }
            }
        }, "price");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_close:
                dialog.dismiss();
                break;

            case R.id.purchase:
                // expireTime is saved to preferences and the price is recorded in AppContext
                // before the order request; the renew box's checked state is passed along with
                // them.
                PreferenceHelper.getInstance().putLong(Constants.KEY_VIP_TIME, expireTime);
                AppContext.getInstance().setPayPrice(price);
                PayManager.getInstance().requestOrder(activity, renewBox.isChecked(), price, expireTime);
                dialog.dismiss();
                break;

            case R.id.tv_protocol:
                // tv_protocol and wxpay set the two boxes to opposite states: tv_protocol checks
                // agree and clears renew, and wxpay does the reverse.
                agreeBox.setChecked(true);
                renewBox.setChecked(false);
                break;

            case R.id.wxpay:
                agreeBox.setChecked(false);
                renewBox.setChecked(true);
                break;

            case R.id.tv_private_message_protocol:
            case R.id.tv_privacy_agreement:
                // Both link views open the same page through ToastUtil.openUrl.
                ToastUtil.openUrl(activity, "https://vendor.example/app/vip.html");
                break;

        }

    }

    private void setupViews() {
    }

}
