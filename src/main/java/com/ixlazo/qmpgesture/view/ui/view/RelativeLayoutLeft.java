/*
 * Turns touches on the left-edge strip, which it resizes through the "left" floating window, into
 * gestures. Dragging shows a back icon that grows with the finger, and on release the gesture maps
 * to an action name that MainService is started to run. dispatchTouchEvent resets per-gesture
 * state on ACTION_DOWN and decides on ACTION_UP. The GestureDetector in between records double
 * taps and updates slideOffset, slideEnabled and iconTriggered. onConfigurationChanged resizes
 * both edge windows on rotation.
 */
package com.ixlazo.qmpgesture.view.ui.view;

import accessibility.FloatWindowManager;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.guide.ItemClickListener;
import app.util.GestureActions;
import app.util.PreferenceHelper;
import app.util.ScreenUtil;
import app.util.VipHelper;

import app.ui.ToastUtil;
import app.config.Constants;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.common.AppContext;
import com.ixlazo.qmpgesture.presenter.service.MainService;
import com.yhao.floatwindow.FloatWindow;

public class RelativeLayoutLeft extends RelativeLayout {
    private int rawStartX = 0;
    SlideBackIconView slideBackIcon;
    float slideOffset,downX,upX,downY,upY;
    private Context context;
    private int screenWidth;//屏幕宽度
    ItemClickListener guideListener;

    /**
     * Set while the finger rests past the half-screen threshold; on release it swaps the swipe
     * action for the "leftStop" one.
     */
    boolean iconTriggered = false;
    /**
     * Cleared on each ACTION_DOWN before the detector sees that event, so a double tap found on
     * the second down blocks the swipe action on the following up.
     */
    boolean doubleTapped = false;
    private GestureDetector gestureDetector = new GestureDetector(AppContext.getAppContext(), new GestureDetector.SimpleOnGestureListener() {
        // The doubleTapped latch limits this to once per gesture; it vibrates, but starts the
        // "leftdoubleclick" action only when the guide step is negative.
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (!doubleTapped) {
                doubleTapped = true;
                GestureActions.vibrate(-1,context);
                if (PreferenceHelper.getInstance().getInt(Constants.KEY_GUIDE_STEP, 1) < 0) {
                    startMainService(PreferenceHelper.getInstance().getString("leftdoubleclick", "微信扫一扫"));
                }
            }
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return super.onFling(e1, e2, velocityX, velocityY);

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the previous minus the current position, so a negative value means the
            // finger moved right. Each rightward step adds 3 while the offset is under 50 (peaking
            // at 51), and above 5 the slide is enabled. Each leftward step subtracts 3, and at 5
            // or less the offset resets to 0 and the slide is disabled: 9 drops to 6 and stays
            // enabled, while 6 drops to 3 and is reset.
            if (distanceX < 0) {
                if (slideOffset < 50) {
                    slideOffset += 3.0f;
                }
                if (slideOffset <= 5.0f) {
                    slideEnabled = false;
                } else {
                    slideEnabled = true;
                }
            } else {
                slideOffset -= 3.0f;
                if (slideOffset <= 5f) {
                    slideEnabled = false;
                    slideOffset = 0.0f;
                } else {
                    slideEnabled = true;
                }
            }
            // The threshold is half the screen width less 20, measured from the down point: 520
            // pixels on a 1080-pixel screen. Past it, the apps icon and vibration appear only if
            // this step moved 5 pixels or less, meaning the finger has nearly stopped; a faster
            // step clears the icon. Once the icon is triggered the first branch is skipped, so it
            // stays until the finger comes back inside the threshold.
            if (rawStartX != e2.getRawX()) {
                if (!iconTriggered && (e2.getRawX() - rawStartX) > (screenWidth / 2) - 20) {
                    if(Math.abs(distanceX)>5){
                        iconTriggered = false;
                        slideBackIcon.setIconResource(-1);
                    }else {
                        slideBackIcon.setIconResource(R.mipmap.apps);
                        GestureActions.vibrate(-1, AppContext.getAppContext());
                        iconTriggered = true;
                    }
                } else if ((e2.getRawX() - rawStartX) <= (screenWidth / 2) - 20) {
                    slideBackIcon.setIconResource(-1);
                    iconTriggered = false;
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    });
    // 扇形角度范围
    private final float sectorAngle = 22.5f;
    /**
     * Sorts the stroke into eight 45-degree sectors (1 up, 2 up-right, 3 right, 4 down-right, 5
     * down, 6 down-left, 7 left, 8 up-left), or -1 when both deltas are under 3 pixels. Screen y
     * grows downward. Example: (0,0) to (100,100) gives 45 degrees, so 4; (0,0) to (100,-10) gives
     * -84.3 + 180 = 95.7 degrees, so 3.
     */
    private int getDirection(float downX, float downY, float upX, float upY) {
        float deltaX = upX - downX;
        float deltaY = upY - downY;
        // With deltaY 0 the division yields an infinity and the angle is 90 degrees, the
        // horizontal sector; NaN needs deltaX 0 as well, which the small-motion check catches.
        double angle = Math.toDegrees(Math.atan(deltaX / deltaY));
        if (angle < 0) {
            angle += 180;
        }
        if ((Math.abs(deltaX) < 3 && Math.abs(deltaY) < 3)) {
            //不处理
            return -1;
        }

        if (upX > downX) {
            if (angle < sectorAngle) {
                Log.d("xinxi", "下 ：" + angle);
                return 5;
            } else if (angle >= sectorAngle && angle < 3 * sectorAngle) {
                Log.d("xinxi", "右下 ：" + angle);
                return 4;
            } else if (angle >= 3 * sectorAngle && angle < 5 * sectorAngle) {
                Log.d("xinxi", "右 ：" + angle);
                return 3;
            } else if (angle >= 5 * sectorAngle && angle < 7 * sectorAngle) {
                Log.d("xinxi", "右上 ：" + angle);
                return 2;
            } else if (angle >= 7 * sectorAngle) {
                Log.d("xinxi", "上 ：" + angle);
                return 1;
            } else {
                //不处理
                return -1;
            }
        } else {
            if (upX < downX) {
                if (angle < sectorAngle) {
                    Log.d("xinxi", "上 ：" + angle);
                    return 1;
                } else if (angle >= sectorAngle && angle < 3 * sectorAngle) {
                    Log.d("xinxi", "左上 ：" + angle);
                    return 8;
                } else if (angle >= 3 * sectorAngle && angle < 5 * sectorAngle) {
                    Log.d("xinxi", "左 ：" + angle);
                    return 7;
                } else if (angle >= 5 * sectorAngle && angle < 7 * sectorAngle) {
                    Log.d("xinxi", "左下 ：" + angle);
                    return 6;
                } else if (angle >= 7 * sectorAngle) {
                    Log.d("xinxi", "下 ：" + angle);
                    return 5;
                } else {
                    //不处理
                    return -1;
                }
            } else {
                if (upY > downY) {
                    Log.d("xinxi", "下 ：" + angle);
                    return 5;
                } else if (upY < downY) {
                    Log.d("xinxi", "上 ：" + angle);
                    return 1;
                } else {
                    //不处理
                    return -1;
                }
            }
        }
    }

    private void init(Context context) {
        this.context=context;
        slideBackIcon = new SlideBackIconView(context);
        float backViewHeight = ScreenUtil.getScreenHeight() / 4.0f;
        float maxSlideLength = ScreenUtil.getScreenWidth() / 12;
        slideBackIcon.setBackViewHeight(backViewHeight);
        slideBackIcon.setArrowSize(15);
        slideBackIcon.setMaxSlideLength(maxSlideLength);

        // Returns false every time, so it observes without consuming. On down it widens the "left"
        // window to the slide width and centres the icon on the finger. On move the icon shows a
        // third of the horizontal travel (240 pixels shows 80) and stops updating once that would
        // exceed maxSlideLength, which is 90 on a 1080-pixel screen. On up it collapses the icon
        // and restores the stored edge width, 40 by default.
        this.setOnTouchListener(new OnTouchListener() {
            private float startRawX = 0;
            private float slideDistance = 0;

            @Override
            public boolean onTouch(View v, MotionEvent ev) {
                switch (ev.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRawX = ev.getRawX();
                        FloatWindow.get("left").updateWidth(ScreenUtil.getScreenWidth() / 12);
                        updateIconPosition(slideBackIcon, (int) ev.getY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        slideDistance = Math.abs(ev.getRawX() - startRawX);
                        if (slideDistance / 3 <= maxSlideLength) {
                            slideBackIcon.setSlideLength(slideDistance / 3);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        slideBackIcon.setSlideLength(0);
                        if( FloatWindow.get("left")!=null){
                            FloatWindow.get("left").updateWidth(PreferenceHelper.getInstance().getInt(Constants.KEY_EDGE_WIDTH,40));
                        }
                        break;
                }
                return false;
            }
        });
        addView(slideBackIcon);
        this.screenWidth = ScreenUtil.getScreenWidth();
    }

    /**
     * The top margin is y minus half the icon height, floored at 0: with height 480, y=600 gives
     * 360 and y=100 gives 0. A copied LayoutParams is set so the change triggers a new layout.
     */
    private void updateIconPosition(SlideBackIconView icon, int y) {
        int marginTop = y < icon.getBackViewHeight() / 2.0f ? (int) icon.getBackViewHeight() / 2 : y;
        marginTop -= icon.getBackViewHeight() / 2.0f;
        LayoutParams params = new LayoutParams(icon.getLayoutParams());
        params.topMargin = marginTop;
        icon.setLayoutParams(params);
    }

    //启动MainService执行特定动作
    private void startMainService(String action) {
        // The action name reaches the service through preferences, not the Intent, so it is stored
        // first. From Android 8.0 startForegroundService is used, and the service is then expected
        // to call startForeground promptly.
        PreferenceHelper.getInstance().putString(Constants.KEY_PENDING_ACTION, action);
        Intent intent = new Intent(AppContext.getAppContext(), MainService.class);
        intent.putExtra(Constants.EXTRA_ACTION, 14);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppContext.getAppContext().startForegroundService(intent);
        } else {
            AppContext.getAppContext().startService(intent);
        }
    }

    boolean slideEnabled = true;
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!new FloatWindowManager().isFloatEnabled()) {
                    ToastUtil.show(context.getApplicationContext(), "开启辅助功能");
                    Intent jumpAccessibility = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    jumpAccessibility.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(jumpAccessibility);
                }
                doubleTapped = false;
                iconTriggered = false;
                slideOffset = 0;
                downX = ev.getX();
                downY = ev.getY();
                slideEnabled = true;
                rawStartX = (int) ev.getRawX();
                break;
            case MotionEvent.ACTION_UP:
                // A rightward swipe (2, 3 or 4) vibrates at every guide step. It notifies
                // guideListener at step 4, which must be set then because it is used without a
                // null check, and starts the "left" action only at a negative step. With the icon
                // triggered, "leftStop" runs only if VipHelper allows it.
                if (slideEnabled && !doubleTapped) {
                     if (!iconTriggered) {
                        upX = ev.getX();
                        upY = ev.getY();
                        int direction = getDirection(downX, downY, upX, upY);
                        if (direction == 2 || direction == 3
                                || direction == 4) {
                            if (PreferenceHelper.getInstance().getInt(Constants.KEY_GUIDE_STEP, 1) == 4) {
                                this.guideListener.onItemClick(this, 4);
                            }
                            if (PreferenceHelper.getInstance().getInt(Constants.KEY_GUIDE_STEP, 1) < 0) {
                                startMainService(PreferenceHelper.getInstance().getString("left", "返回上一级"));//返回上一级
                            }
                            GestureActions.vibrate(-1, AppContext.getAppContext());
                        }

                    } else {
                        if (VipHelper.checkFeature(context, context.getResources().getString(2131689602))) {
                            startMainService(PreferenceHelper.getInstance().getString("leftStop", "切换上一应用"));//切换上一应用
                        }
                    }
                }
                break;
        }
        //滑动
        if (gestureDetector.onTouchEvent(ev)) {
            // The detector sees every event, including ACTION_UP after the decision above; its
            // result does not change dispatch.
            return super.dispatchTouchEvent(ev);
        } else {
            return super.dispatchTouchEvent(ev);
        }

    }
    /**
     * Nothing happens while the feature is disabled or the KEY_FLOAT_TAG window or its view is
     * missing. Otherwise both edge windows get a height of KEY_SIZE_PERCENT of the screen and a y
     * of (100 - KEY_OFFSET_PERCENT) percent, so a 2000-pixel screen with defaults 70 and 0 gives
     * 1400 and 2000. Landscape hides the icon and halves the edge width (40 becomes 20). Portrait
     * restores the full width and shows the icon only if both visibility preferences are true.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = AppContext.getAppContext().getResources().getConfiguration().orientation;
        if (!PreferenceHelper.getInstance().getBoolean(Constants.KEY_ENABLED, true)) {
            return;
        }
        if (FloatWindow.get(Constants.KEY_FLOAT_TAG) == null) return;
        if (FloatWindow.get(Constants.KEY_FLOAT_TAG).getView() == null) return;
        FloatWindow.get("left").updateHeight(ScreenUtil.getScreenHeight() * PreferenceHelper.getInstance().getInt(Constants.KEY_SIZE_PERCENT, 70) / 100);
        FloatWindow.get("right").updateHeight(ScreenUtil.getScreenHeight() * PreferenceHelper.getInstance().getInt(Constants.KEY_SIZE_PERCENT, 70) / 100);
        FloatWindow.get("right").updateY((ScreenUtil.getScreenHeight() * (100 - PreferenceHelper.getInstance().getInt(Constants.KEY_OFFSET_PERCENT, 0))) / 100

        );
        FloatWindow.get("left").updateY(ScreenUtil.getScreenHeight() * (100 - PreferenceHelper.getInstance().getInt(Constants.KEY_OFFSET_PERCENT, 0))/100);

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FloatWindow.get(Constants.KEY_FLOAT_TAG).getView().setVisibility(View.GONE);
            FloatWindow.get("right").updateWidth(PreferenceHelper.getInstance().getInt(Constants.KEY_EDGE_WIDTH, 40) / 2);
            FloatWindow.get("left").updateWidth(PreferenceHelper.getInstance().getInt(Constants.KEY_EDGE_WIDTH, 40) / 2);
            Log.i("xinxi", "横屏" + ScreenUtil.getScreenHeight());
        } else {
            Log.i("xinxi","竖屏"+ScreenUtil.getScreenHeight());
            if (PreferenceHelper.getInstance().getBoolean(Constants.KEY_PORTRAIT_VISIBLE, true) && PreferenceHelper.getInstance().getBoolean(Constants.KEY_SHOW_ICON, true)) {
                FloatWindow.get(Constants.KEY_FLOAT_TAG).getView().setVisibility(View.VISIBLE);
            }
            FloatWindow.get("right").updateWidth(PreferenceHelper.getInstance().getInt(Constants.KEY_EDGE_WIDTH, 40));
            FloatWindow.get("left").updateWidth(PreferenceHelper.getInstance().getInt(Constants.KEY_EDGE_WIDTH, 40));

        }
    }
    public void setOnGuideListener(ItemClickListener onGuideListener) {
        this.guideListener = onGuideListener;
    }
    public RelativeLayoutLeft(Context context) {
        super(context);
        init(context);
    }

    public RelativeLayoutLeft(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RelativeLayoutLeft(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

}
