/*
 * Turns a touch strip at the right screen edge into a gesture input: a mirrored slide-back icon
 * follows the finger, and a finished touch may send a command chosen in preferences to
 * MainService. dispatchTouchEvent records the down point and resets per-touch flags. It then feeds
 * every event to a GestureDetector, whose callbacks handle double taps and track how far and how
 * steadily the finger drags left. On release it picks an action from those flags and from the
 * swipe direction that getDirection computes. A separate touch listener widens the floating window
 * named right while the finger is down, animates the icon, and shrinks the window again on
 * release. Commands reach MainService through launchService, which stores the command text in
 * preferences before starting the service.
 */
package com.ixlazo.qmpgesture.view.ui.view;

import accessibility.FloatWindowManager;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import app.config.Constants;

import app.guide.ItemClickListener;

import app.ui.ToastUtil;

import app.util.GestureActions;
import app.util.PreferenceHelper;
import app.util.ScreenUtil;
import app.util.VipHelper;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.common.AppContext;
import com.ixlazo.qmpgesture.presenter.service.MainService;
import com.yhao.floatwindow.FloatWindow;

public class RelativeLayoutRight extends RelativeLayout {

    /**
     * Raw x of the down point, truncated to int; onScroll measures leftward drag as downRawX minus
     * the current raw x.
     */
    private int downRawX = 0;
    SlideBackIconView slideIcon;
    /**
     * Set while the finger has paused more than about half a screen left of the down point; on
     * release it selects the rightStop command instead of a swipe direction.
     */
    boolean iconActive = false;
    /**
     * Reset on each down to 0.97 of the screen width, then moved by 3 on each scroll callback:
     * down for leftward motion, up for rightward motion.
     */
    int slideLimit;
    float downX, upX;
    float downY, upY;
    /**
     * onScroll clears this until leftward callbacks outnumber rightward ones by at least three. It
     * is not reset on down, so a touch with no scrolling keeps the previous touch's value.
     */
    boolean slideEnabled = true;
    /**
     * Blocks the swipe action on release once a double tap has fired during the touch.
     */
    boolean doubleTapped = false;
    ItemClickListener guideListener;
    private Context context;
    private int screenWidth;

    private GestureDetector gestureDetector = new GestureDetector(AppContext.getAppContext(),
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // GestureDetector reports the double tap on the second down, after
                    // dispatchTouchEvent has already cleared this flag, so setting it here
                    // suppresses that tap's release action.
                    if (!doubleTapped) {
                        doubleTapped = true;
                        GestureActions.vibrate(-1, context);
                        // The configured double-tap command, stored under rightdoubleclick, runs
                        // only when the stored state value is negative; the vibration happens in
                        // every case.
                        if (PreferenceHelper.getInstance().getInt(Constants.STATE_KEY, 1) < 0
                        ) {
                            launchService(PreferenceHelper.getInstance().getString("rightdoubleclick", "支付宝扫一扫"));
                        }
                    }
                    return super.onDoubleTapEvent(e);
                }

                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    return super.onFling(e1, e2, velocityX, velocityY);
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {


                    // distanceX is the previous x minus the current x, so a positive value means
                    // the finger moved left. Example for a 1080 px width: the counter starts at
                    // 1047 and the threshold is 1039.6. Two net left steps give 1041, which keeps
                    // sliding off; a third gives 1038, which turns it on.
                    if (distanceX > 0) {
                        slideLimit -= 3;
                        if (slideLimit >= 0.97 * ScreenUtil.getScreenWidth() - 8) {
                            slideEnabled = false;
                        } else {
                            slideEnabled = true;
                        }
                    } else {
                        slideLimit += 3;
                        if (slideLimit >= 0.97 * ScreenUtil.getScreenWidth() - 8) {
                            slideEnabled = false;
                        } else {
                            slideEnabled = true;
                        }
                    }

                    if (downRawX != e2.getRawX()) {
                        // The icon arms only when the leftward drag exceeds half the screen width
                        // less 20, e.g. 520 px on a 1080 px screen, and the finger moved at most 5
                        // px since the last callback. A faster move over that distance keeps the
                        // icon cleared, so arming needs a pause.
                        if (iconActive == false && downRawX - e2.getRawX() > screenWidth / 2 - 20) {


                            if (Math.abs(distanceX) > 5) {
                                slideIcon.setIconResource(-1);
                                iconActive = false;
                            } else {
                                iconActive = true;
                                slideIcon.setIconResource(R.drawable.app);
                                GestureActions.vibrate(-1, AppContext.getAppContext());
                            }

                        } else if (downRawX - e2.getRawX() <= screenWidth / 2 - 20) {
                            slideIcon.setIconResource(-1);
                            iconActive = false;
                        }
                    }
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
            });
    /**
     * Half of a 45-degree sector; getDirection splits the circle into eight sectors centred on
     * multiples of 45 degrees.
     */
    private final float angleThreshold = 22.5f;

    public RelativeLayoutRight(Context context) {
        super(context);
        init(context);
    }

    public RelativeLayoutRight(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RelativeLayoutRight(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * @param x1 起点
     * @param y1 起点
     * @param x2 终点
     * @param y2 终点
     * @return 方向编号，移动过短或无法判断时为 -1
     */

    private int getDirection(float x1, float y1, float x2, float y2) {
        // atan of dx over dy gives 0 for vertical motion and 90 for horizontal. When dy is zero
        // the quotient is infinite and atan gives plus or minus 90, which still lands in the left
        // or right band. Example: dx 10 and dy -10 give -45, folded to 135, which with x rising
        // returns 2 (up-right, since screen y grows downward).
        double angle = Math.toDegrees(Math.atan((x2 - x1) / (y2 - y1)));
        // atan 的结果在 (-90, 90)，折算到 [0, 180)
        if (angle < 0) {
            angle += 180;
        }
        float OFFSET = 3;
        // Moves under 3 px on both axes return -1 before any band test, which also covers the
        // zero-over-zero case.
        if (Math.abs(x2 - x1) < OFFSET && Math.abs(y2 - y1) < OFFSET) {
            return -1;
        }
        if (x2 > x1) {
            if (angle < angleThreshold) {
                //下
                Log.d("xinxi", "下 ：" + angle);
                return 5;
            } else if (angle >= angleThreshold && angle < 3 * angleThreshold) {
                //右下
                Log.d("xinxi", "右下 ：" + angle);
                return 4;
            } else if (angle >= 3 * angleThreshold && angle < 5 * angleThreshold) {
                //右
                Log.d("xinxi", "右 ：" + angle);
                return 3;
            } else if (angle >= 5 * angleThreshold && angle < 7 * angleThreshold) {
                //右上
                Log.d("xinxi", "右上 ：" + angle);
                return 2;
            } else if (angle >= 7 * angleThreshold) {
                //上
                Log.d("xinxi", "上 ：" + angle);
                return 1;
            } else {
                return -1;
            }
        } else if (x2 < x1) {

            // With x falling, the same bands map to the mirrored directions; e.g. dx -10 and dy 10
            // give 135 and return 6 (down-left).
            if (angle < angleThreshold) {
                Log.d("xinxi", "上 ：" + angle);
                return 1;
            } else if (angle >= angleThreshold && angle < 3 * angleThreshold) {
                Log.d("xinxi", "左上 ：" + angle);
                return 8;
            } else if (angle >= 3 * angleThreshold && angle < 5 * angleThreshold) {
                Log.d("xinxi", "左 ：" + angle);
                return 7;
            } else if (angle >= 5 * angleThreshold && angle < 7 * angleThreshold) {
                Log.d("xinxi", "左下 ：" + angle);
                return 6;
            } else if (angle >= 7 * angleThreshold) {
                Log.d("xinxi", "下 ：" + angle);
                return 5;
            } else {
                return -1;
            }
        } else if (y2 > y1) {
            Log.d("xinxi", "下 ：" + angle);
            return 5;
        } else if (y2 < y1) {
            Log.d("xinxi", "上 ：" + angle);
            return 1;
        }

        return -1;
    }

    private void init(Context context) {
        this.context = context;
        slideIcon = new SlideBackIconView(context);
        // The icon is a quarter of the screen tall, and its slide progress is capped at a twelfth
        // of the screen width.
        float backViewHeight = ScreenUtil.getScreenHeight() / 4.0F;
        final float maxSlideLength = ScreenUtil.getScreenWidth() / 12;
        slideIcon.setBackViewHeight(backViewHeight);
        slideIcon.setArrowSize(15);
        slideIcon.setMaxSlideLength(maxSlideLength);
        // Mirrors the icon horizontally so it points inward from the right edge.
        slideIcon.setRotationY(180);

        setOnTouchListener(new OnTouchListener() {
            private float startX = 0;
            private float lastDelta = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {


                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getRawX();
                        // On down, the floating window named right widens to a twelfth of the
                        // screen width so the icon has room to draw, and the icon is centred on
                        // the touch height.
                        FloatWindow.get("right").updateWidth(ScreenUtil.getScreenWidth() / 12);
                        setIconTopMargin(slideIcon, (int) event.getY());
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float delta = Math.abs(event.getRawX() - startX);
                        lastDelta = delta;
                        // Progress is a third of the horizontal drag and only updates while within
                        // the cap. On a 1080 px screen the cap is 90, so updates stop after 270 px
                        // and the icon keeps its last value.
                        if (delta / 3 <= maxSlideLength) {
                            slideIcon.setSlideProgress(delta / 3);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        slideIcon.setSlideProgress(0);
                        if (FloatWindow.get("right") != null) {
                            // On release the window shrinks back to the width stored under
                            // OFFSET_KEY, 40 by default.
                            FloatWindow.get("right").updateWidth(PreferenceHelper.getInstance().getInt(Constants.OFFSET_KEY, 40));
                        }
                        break;
                }
                // Returning false leaves the event unconsumed by this listener.
                return false;
            }
        });
        // Adding the icon here gives it layout params, which setIconTopMargin copies on every
        // down.
        addView(slideIcon);
        screenWidth = ScreenUtil.getScreenWidth();
        // The display metrics value replaces the ScreenUtil width, and this is the value the
        // half-screen drag test uses.
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    }


    /**
     * Example with a 480 px icon: a touch at y 100 gives a margin of 0, while a touch at y 600
     * gives 360.
     */
    private void setIconTopMargin(SlideBackIconView slideBackIconView, int yPosition) {
        // 触点过于靠上时边距收为 0，否则让图标中心对齐触点
        int margin = (int) ((yPosition < slideBackIconView.getBackViewHeight() / 2 ?
                (int) slideBackIconView.getBackViewHeight() / 2 :
                yPosition) - slideBackIconView.getBackViewHeight() / 2);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(slideBackIconView.getLayoutParams());
        params.topMargin = margin;

        slideBackIconView.setLayoutParams(params);
    }

    private void launchService(String text) {
        // The intent carries only action code 14. The command text travels through preferences
        // under TEXT_KEY, so it has to be written before the service starts.
        PreferenceHelper.getInstance().putString(Constants.TEXT_KEY, text);
        Intent mainService = new Intent(AppContext.getAppContext(), MainService.class);
        mainService.putExtra(Constants.EXTRA_ACTION, 14);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AppContext.getAppContext().startForegroundService(mainService);
        } else {
            AppContext.getAppContext().startService(mainService);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // When floating windows are not enabled, the accessibility settings screen opens
                // in a new task, which a non-activity context requires. The touch is still
                // processed afterwards.
                if (!new FloatWindowManager().isFloatEnabled()) {
                    ToastUtil.showToast(context.getApplicationContext(), "开启辅助功能");
                    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                // Per-touch flags and the down point reset here, before the gesture detector sees
                // this down, so a double tap detected on this same down still counts.
                this.doubleTapped = false;
                this.iconActive = false;

                downX = ev.getX();
                downY = ev.getY();
                downRawX = (int) ev.getRawX();
                slideLimit = (int) (0.97 * ScreenUtil.getScreenWidth());
                break;

            case MotionEvent.ACTION_UP:
                // A release acts only when sliding is on and no double tap fired. An armed icon
                // selects the rightStop command, gated by the feature check; otherwise the swipe
                // direction decides.
                if (slideEnabled && !doubleTapped) {
                    if (!iconActive) {
                        upX = ev.getX();
                        upY = ev.getY();

                        int leftScrollType = getDirection(downX, downY, upX, upY);
                        // Only the three leftward directions 6, 7 and 8 act; every other
                        // direction, and -1, does nothing.
                        switch (leftScrollType) {
                            case 6:
                            case 7:
                            case 8:
                                if (PreferenceHelper.getInstance().getInt(Constants.STATE_KEY, 1) == 5 || PreferenceHelper.getInstance().getInt(Constants.STATE_KEY, 1) == 4) {
                                    // In stored states 4 and 5 the swipe reports item 5 to
                                    // guideListener, which must have been set through
                                    // setOnGuideListener by then.
                                    guideListener.onItemClick(this,5);
                                }
                                if (PreferenceHelper.getInstance().getInt(Constants.STATE_KEY, 1) < 0
                                ) {
                                    launchService(PreferenceHelper.getInstance().getString("right", "返回上一级"));
                                }
                                GestureActions.vibrate(-1, AppContext.getAppContext());
                                break;

                        }
                    } else {
                        if (VipHelper.checkFeature(context,context.getResources().getString(R.string.feature_6)))
                            launchService(PreferenceHelper.getInstance().getString("rightStop", "切换上一应用"));
                    }
                }
                break;
        }
        // The detector must see every event, including down and up, to track double taps and
        // scrolls; its result does not change what is returned.
        if (gestureDetector.onTouchEvent(ev)) {
            return super.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);

    }

    /**
     * Receives the item-5 callback for a leftward swipe made while the stored state is 4 or 5.
     */
    public void setOnGuideListener(ItemClickListener guideListener) {
        this.guideListener = guideListener;
    }
}
