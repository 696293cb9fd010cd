package accessibility;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import app.config.Constants;
import app.util.PreferenceHelper;
import app.util.ScreenUtil;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.common.AppContext;
import com.ixlazo.qmpgesture.view.ui.view.ColorTextView;
import com.yhao.floatwindow.FloatWindow;

/**
 * 用于管理悬浮框的显示样式
 */
public class FloatWindowManager {
    static FloatWindowManager instance;

    /**
     * Lazy singleton; synchronized so two threads cannot each create one.
     */
    public static synchronized  FloatWindowManager getInstance(){
        if(instance == null){
            instance = new FloatWindowManager();
        }
        return instance;
    }

    /**
     * 判断悬浮窗口是否显示.
     */
    public boolean isFloatEnabled(){
        return PreferenceHelper.getInstance().getBoolean(Constants.KEY_FLOAT_ENABLED, false);
    }

    public void show(){

        LayoutInflater inflater = LayoutInflater.from(AppContext.getInstance());

        // 返回
        RelativeLayout backFloat = (RelativeLayout) inflater.inflate(R.layout.layout_left, null);
        FloatWindow.with(AppContext.getInstance())
                .setView(backFloat)
                .setWidth(PreferenceHelper.getInstance().getInt(Constants.KEY_SIDE_WIDTH, 40))
                .setHeight(ScreenUtil.getScreenHeight() * PreferenceHelper.getInstance().getInt(Constants.KEY_SIDE_HEIGHT, 70) / 100)
                .setY(ScreenUtil.getScreenHeight() * (100 - PreferenceHelper.getInstance().getInt(Constants.KEY_EDGE_OFFSET_PERCENT, 0)) / 100)
                .setDesktopShow(true)
                .setTag("left")
                .setMoveType(1)
                .build();

        // 返回
        RelativeLayout backFloat2 = (RelativeLayout) inflater.inflate(R.layout.layout_right, null);
        // Built with the same size and position as the left window; only the layout and tag
        // differ.
        FloatWindow.with(AppContext.getInstance())
                .setView(backFloat2)
                .setWidth(PreferenceHelper.getInstance().getInt(Constants.KEY_SIDE_WIDTH, 40))
                .setHeight(ScreenUtil.getScreenHeight() * PreferenceHelper.getInstance().getInt(Constants.KEY_SIDE_HEIGHT, 70) / 100)
                .setY((ScreenUtil.getScreenHeight() * (100 - PreferenceHelper.getInstance().getInt(Constants.KEY_EDGE_OFFSET_PERCENT, 0)) / 100))
                .setDesktopShow(true)
                .setTag("right")
                .setMoveType(1)
                .build();

        RelativeLayout wxFloat = (RelativeLayout) inflater.inflate(R.layout.layout_bottom, null);
        final ColorTextView ctv = wxFloat.findViewById(R.id.xian);
        ctv.setCtvBackgroundColor(PreferenceHelper.getInstance().getInt(Constants.KEY_POINTER_COLOR, 0xFF000000));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) ctv.getLayoutParams();
        lp.height = PreferenceHelper.getInstance().getInt(Constants.KEY_POINTER_BAR_HEIGHT, 14);
        // Positions of 80 or less pin the bar to the bottom; larger values center it.
        if (PreferenceHelper.getInstance().getInt(Constants.KEY_POINTER_POSITION, 97) <= 80) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Maps a position of 0 to 80 onto a margin of 0 to 30; for example 40 gives
            // 40*100/80*30/100 = 15, using integer division.
            lp.bottomMargin = PreferenceHelper.getInstance().getInt(Constants.KEY_POINTER_POSITION, 10) * 100 / 80 * 30 / 100;
        } else {
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        ctv.setLayoutParams(lp);

        FloatWindow.with(AppContext.getInstance())
                .setView(wxFloat)
                .setHeight((PreferenceHelper.getInstance().getInt(Constants.KEY_HORIZONTAL_MARGIN, 80)))
                .setWidth(PreferenceHelper.getInstance().getInt(Constants.KEY_HORIZONTAL_WIDTH, 425))
                .setY((PreferenceHelper.getInstance().getInt(Constants.KEY_HORIZONTAL_SPACE, ScreenUtil.getScreenHeight() - 80)))
                .setMoveType(1)
                .setDesktopShow(true)
                .setTag(Constants.TAG_POINTER)
                .build();

        // Windows are found by tag, so the tags set above must match these lookups exactly.
        FloatWindow.get(Constants.TAG_POINTER).getView().setVisibility(PreferenceHelper.getInstance().getBoolean(Constants.KEY_POINTER_ENABLED, true) ? View.VISIBLE : View.GONE);
        FloatWindow.get("right").getView().setVisibility(PreferenceHelper.getInstance().getBoolean(Constants.KEY_RIGHT_EDGE_ENABLED, true) ? View.VISIBLE : View.GONE);
        FloatWindow.get("left").getView().setVisibility(PreferenceHelper.getInstance().getBoolean(Constants.KEY_LEFT_EDGE_ENABLED, true) ? View.VISIBLE : View.GONE);

        // Runs after the per-window flags so that the global switch can hide windows but never
        // re-show one that a flag turned off.
        applyVisibility(FloatWindow.get(Constants.TAG_POINTER).getView());
        applyVisibility(FloatWindow.get("right").getView());
        applyVisibility(FloatWindow.get("left").getView());
    }

    /**
     * 应用状态
     */
    public void applyVisibility(View v) {
        // A view already GONE stays hidden; only visible windows follow the global switch.
        if (v.getVisibility() != View.GONE){
            v.setVisibility(PreferenceHelper.getInstance().getBoolean(Constants.KEY_FLOATS_VISIBLE, true)?View.VISIBLE:View.GONE);
        }
    }



}
