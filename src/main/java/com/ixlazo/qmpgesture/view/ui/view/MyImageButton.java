/*
 * Turns touches on a floating button into gesture commands. dispatchTouchEvent resets per-touch
 * state on ACTION_DOWN and runs its own release logic on ACTION_UP. It then feeds every event to a
 * GestureDetector whose callbacks classify double taps, long presses, flings and scrolls. Each
 * recognised gesture reads a message from PreferenceHelper and hands it to MainService through
 * sendNotice, often with a vibration. Scrolling upward also resizes the rl_notice view of the
 * "bottom" float window. After a pause beyond swipeDistance it enters a hover state (gestureState
 * 3) that blocks later fling and release handling.
 */
package com.ixlazo.qmpgesture.view.ui.view;

import accessibility.FloatWindowManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import app.config.Constants;
import app.guide.ItemClickListener;
import app.ui.ToastUtil;
import app.util.GestureActions;
import app.util.PreferenceHelper;
import app.util.VipHelper;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.common.AppContext;
import com.ixlazo.qmpgesture.presenter.service.MainService;
import com.yhao.floatwindow.FloatWindow;

/**
 * The <code>MyImageButton</code> class is primarily used to handle <br>
 * button touch events, including finger double tap <br> screen orientation event.
 */
@SuppressLint("AppCompatCustomView")
public class MyImageButton extends ImageButton {
    /**
     * Set by onDoubleTap and cleared on every ACTION_DOWN. The dispatcher clears it before the
     * detector sees the second tap's DOWN, so it stays true for that touch's ACTION_UP, which then
     * skips the width restore.
     */
    boolean doubleTapHandled = false;
    private Context context;
    private int downX = 0;
    private int downY = 0;
    boolean isScrolling = false;
    /**
     * Moves from 0 to 1 on a slow scroll past swipeDistance and to 2 on any faster scroll step. It
     * moves from 1 to 3 when the delayed hover check fires, and to 4 in the ACTION_UP branch. Once
     * it is 3, onScroll, onFling and ACTION_UP stop acting until the next ACTION_DOWN resets it.
     */
    int gestureState = 0; // 0初始 1上悬停 2上移 3收缩 4 移动失败

    // 以Y轴为起点,顺时针360度,分为16个等份,每个22.5度
    private final float sectorAngle = 22.5f; // 16等份的每一份所占有的角度
    /**
     * Holds only the latest onScroll distanceY, which is positive while the finger moves up.
     * ACTION_UP compares it with 10 to tell a release after slowing down from one still moving
     * fast.
     */
    float scrollDistance = 0f;
    int scrollCount = 0;
    float flingVelocity = 0f;
    float totalScroll = 0f;
    /**
     * Raw screen Y of the latest scroll event; downY - currentY is how far the finger has risen
     * above the touch-down point.
     */
    private int currentY;

    /**
     * 上下移动的距离，默认400px
     */
    public static int swipeDistance = 400;

    public MyImageButton(Context context) {
        super(context);
        initialize(context);
    }

    public MyImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public MyImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    /**
     * Cached from the "bottom" float window on each ACTION_DOWN, and left at its earlier value
     * when that window is absent. onFling animates it and returns early while it is null.
     */
    View bottomView = null;

    /**
     * The switch runs before the event reaches the detector. ACTION_DOWN resets therefore happen
     * before the detector sees that DOWN, and the ACTION_UP branch runs before onFling for the
     * same release. The superclass result is returned whatever the detector returns.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The check runs on every touch-down. While it fails, each touch shows the toast
                // and opens the accessibility settings screen; FLAG_ACTIVITY_NEW_TASK is what lets
                // a non-Activity context start it.
                if (!new FloatWindowManager().isFloatEnabled()) {
                    ToastUtil.show(AppContext.getContext(), "请开启辅助功能");
                    Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.context.startActivity(intent);
                }
                if (FloatWindow.get(Constants.TAG_BOTTOM_WINDOW) != null && FloatWindow.get(Constants.TAG_BOTTOM_WINDOW).getView() != null) {
                    bottomView = FloatWindow.get(Constants.TAG_BOTTOM_WINDOW).getView().findViewById(R.id.rl_notice);
                }
                // swipeDistance is static, so this reload also changes the threshold seen by every
                // other instance.
                swipeDistance = PreferenceHelper.getInstance().getInt(Constants.KEY_SWIPE_DISTANCE,
                        400);
                // Per-touch state is cleared here so that nothing from the previous gesture leaks
                // into this one's scroll, fling and release checks.
                flingVelocity = 0f;
                scrollDistance = 0f;
                scrollCount = 0;
                gestureState = 0;
                doubleTapHandled = false;
                totalScroll = 0f;
                // Raw screen coordinates, compared later with getRawY in onScroll and on release.
                downX = (int) event.getRawX();
                downY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                if (gestureState == 3) { // 已触发悬停手势时不再恢复宽度
                    break;
                }
                if (doubleTapHandled) { //如果是双击，也不需要回弹到原样
                    break;
                }
                // Skips release handling when the up gesture is off. The preference defaults to
                // false, but initialize stores true on construction.
                if (!PreferenceHelper.getInstance().getBoolean(Constants.KEY_UP_GESTURE_ENABLED, false)) {
                    break;
                }
                if (PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1) < 0) {
                    if (FloatWindow.get(Constants.TAG_BOTTOM_WINDOW) != null && FloatWindow.get(Constants.TAG_BOTTOM_WINDOW).getView() != null) {
                        // State 4 marks a release that finished without a hover. The bar width
                        // shrunk by onScroll is put back to KEY_BAR_WIDTH (default 425).
                        gestureState = 4;
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) FloatWindow.get(Constants.TAG_BOTTOM_WINDOW).getView().findViewById(R.id.rl_notice).getLayoutParams();
                        layoutParams.width = PreferenceHelper.getInstance().getInt(Constants.KEY_BAR_WIDTH, 425);
                        FloatWindow.get(Constants.TAG_BOTTOM_WINDOW).getView().findViewById(R.id.rl_notice).setLayoutParams(layoutParams);

                        // A rise past swipeDistance whose last scroll step was under 10px counts
                        // as stopping at the top and sends "upStop" if the VIP check passes. A
                        // rise past it still moving 10px or more sends "barup". Example with
                        // swipeDistance 400: down at 1800, up at 1300 and a last step of 4 gives
                        // "upStop".
                        if (downY - event.getRawY() > MyImageButton.swipeDistance && scrollDistance < 10) {
                            if (PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1) < 0) {
                                if (VipHelper.checkFeature(MyImageButton.this.context, context.getResources().getString(R.string.vip_tips))) {
                                    sendNotice(PreferenceHelper.getInstance().getString("upStop", "近期任务"));

                                }
                            }
                        } else if (downY - event.getRawY() > MyImageButton.swipeDistance && scrollDistance >= 10) {
                            if (PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1) < 0) {
                                sendNotice(PreferenceHelper.getInstance().getString("barup", "回到桌面"));
                            }
                        }
                    }
                }
                break;
        }

        if (gestureDetector.onTouchEvent(event)) {
            return super.dispatchTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Built with the application context at field initialisation, before any constructor body
     * runs, so it does not use the context passed to the constructors.
     */
    private GestureDetector gestureDetector = new GestureDetector(AppContext.getContext(),
            new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // Guarded so one touch sends "twoclick" at most once. The notice and vibration
                    // only go out while KEY_WHICH_TOUCH is negative.
                    if (!doubleTapHandled) {
                        doubleTapHandled = true;
                        int whichTouch = PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1);
                        if (whichTouch < 0) {
                            sendNotice(PreferenceHelper.getInstance().getString("twoclick", "锁屏"));
                            GestureActions.vibrate(-1, MyImageButton.this.context);
                        }
                    }
                    return super.onDoubleTap(e);
                }

                // Classifies the fling with getSwipeDirection from view-local points, then acts on
                // the bar. Down sends "bardown". Left and right directions shrink the bar and send
                // "barleft" or "baright". Upward ones play translate_up_go and send "barup".
                // KEY_WHICH_TOUCH values 1 to 3 route to onGuideListener, while negative values
                // send notices directly.
                @Override
                public boolean onFling(final MotionEvent e1, MotionEvent e2,
                                       float velocityX, float velocityY) {
                    float beginY = e1.getY();

                    Log.i("xinxi1", "速度 " + velocityY);
                    flingVelocity = velocityY;
                    int eventDirection = getSwipeDirection(e1, e2);
                    Log.i("xinxi1", "eventDirection " + eventDirection);

                    // Nothing is done without a bar view, or once the hover has fired and sent its
                    // own message.
                    if (bottomView == null || gestureState == 3) {
                        return super.onFling(e1, e2, velocityX, velocityY);
                    }
                    switch (eventDirection) {
                        case 5: // 下
                            GestureActions.vibrate(-1, MyImageButton.this.context);
                            MyImageButton.this.sendNotice(PreferenceHelper.getInstance().getString("bardown", "通知"));

                            break;
                        case 6: // 左下
                        case 7: // 左
                            if (PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1) == 2) {
                                onGuideListener.onItemClick(MyImageButton.this, 2);
                            }
                            if (PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1) < 0 || PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1) == 2) {
                                MyImageButton.this.sendNotice(PreferenceHelper.getInstance().getString("barleft", "近期任务"));
                            }
                            shrinkView(bottomView);
                            GestureActions.vibrate(-1, MyImageButton.this.context);
                            break;
                        case 1: // 上
                        case 2: // 右上
                        case 8: // 左上
                            if (PreferenceHelper.getInstance().getBoolean(Constants.KEY_UP_GESTURE_ENABLED, false)) {
                                if (PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1) < 0) {
                                    // An upward fling that rose further than swipeDistance is left
                                    // to the ACTION_UP branch, which has already run for this
                                    // release and sent the long-swipe message.
                                    if (beginY - e2.getY() > MyImageButton.swipeDistance) {
                                        break;
                                    } else {
                                        if (PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1) == 1) {
                                            if (new FloatWindowManager().isFloatEnabled()) {
                                                Log.i("xinxi", " OnGuideListener" + PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1));
                                                onGuideListener.onItemClick(MyImageButton.this, 1);

                                            }
                                        }
                                        if (PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1) == 1 || PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1) < 0) {
                                            MyImageButton.this.sendNotice(PreferenceHelper.getInstance().getString("barup", "回到桌面"));
                                        }
                                        bottomView.startAnimation(AnimationUtils.loadAnimation(MyImageButton.this.context, R.anim.translate_up_go));

                                        GestureActions.vibrate(-1, MyImageButton.this.context);
                                    }
                                } else {
                                    if (PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1) == 1) {
                                        if (new FloatWindowManager().isFloatEnabled()) {
                                            Log.i("xinxi", " OnGuideListener" + PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1));
                                            onGuideListener.onItemClick(MyImageButton.this, 1);

                                        }
                                    }
                                    if (PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1) == 1 || PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1) < 0) {
                                        MyImageButton.this.sendNotice(PreferenceHelper.getInstance().getString("barup", "回到桌面"));
                                    }
                                    bottomView.startAnimation(AnimationUtils.loadAnimation(MyImageButton.this.context, R.anim.translate_up_go));

                                    GestureActions.vibrate(-1, MyImageButton.this.context);
                                }
                            } else {
                                // With the up gesture off there is no long-swipe case. Every
                                // upward fling animates the bar and, for KEY_WHICH_TOUCH 1 or
                                // negative, sends "barup".
                                if (PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1) == 1) {
                                    if (new FloatWindowManager().isFloatEnabled()) {
                                        Log.i("xinxi", " OnGuideListener" + PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1));
                                        onGuideListener.onItemClick(MyImageButton.this, 1);
                                    }
                                }
                                if (PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1) == 1 || PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1) < 0) {
                                    MyImageButton.this.sendNotice(PreferenceHelper.getInstance().getString("barup", "回到桌面"));
                                }
                                bottomView.startAnimation(AnimationUtils.loadAnimation(MyImageButton.this.context, R.anim.translate_up_go));
                                GestureActions.vibrate(-1, MyImageButton.this.context);
                            }

                            break;
                        case 3: // 右
                        case 4: // 右下
                            // Right and down-right share a case; guide values 2 and 3 both report
                            // item 3 to the listener.
                            if (PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1) == 3 || PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1) == 2) {
                                onGuideListener.onItemClick(MyImageButton.this, 3);
                            }
                            if (PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1) < 0 || PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1) == 3 || PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1) == 2) {
                                MyImageButton.this.sendNotice(PreferenceHelper.getInstance().getString("baright", "近期任务"));
                            }

                            shrinkView(bottomView);
                            GestureActions.vibrate(-1, MyImageButton.this.context);
                            break;
                        default:
                            break;
                    }


                    return super.onFling(e1, e2, velocityX, velocityY);
                }


                // Vibrates for every long press, but sends "longclick" only while KEY_WHICH_TOUCH
                // is negative.
                @Override
                public void onLongPress(MotionEvent e) {
                    super.onLongPress(e);
                    GestureActions.vibrate(-1, MyImageButton.this.context);
                    int whichTouch = PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1);
                    if (whichTouch < 0) {
                        sendNotice(PreferenceHelper.getInstance().getString("longclick", "消失到通知栏"));

                    }

                }

                // distanceY is the previous Y minus the current Y, so it is positive while the
                // finger moves up. The body only acts when the up gesture is on, KEY_WHICH_TOUCH
                // is not positive and no hover has fired.
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    Log.i("xinxi1", "" + distanceY);
                    scrollCount++;
                    totalScroll = totalScroll + distanceY;
                    if (!PreferenceHelper.getInstance().getBoolean(Constants.KEY_UP_GESTURE_ENABLED, false)) {
                        return super.onScroll(e1, e2, distanceX, distanceY);
                    }
                    if (PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1) > 0) {
                        return super.onScroll(e1, e2, distanceX, distanceY);
                    }
                    if (gestureState == 3) {
                        return super.onScroll(e1, e2, distanceX, distanceY);
                    }

                    scrollDistance = distanceY;
                    currentY = (int) e2.getRawY();
                    // An event at exactly the down height changes neither state nor vibration.
                    if (!(downY == currentY)) {
                        // Past the threshold, a step of at most 8.5px counts as hovering. State 1
                        // is set once and a check is posted to run after KEY_HOVER_DELAY ms
                        // (default 400).
                        if (downY - currentY > swipeDistance) {
                            if (gestureState == 2 || gestureState == 0) {
                                if (Math.abs(distanceY) <= 8.5) {
                                    if (gestureState != 3) {
                                        gestureState = 1; // 停止滑动并悬停
                                        // new Handler() binds to the calling thread's looper, here
                                        // the one delivering touch events.
                                        new Handler().postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Any faster step during the delay sets state 2, so
                                                // the check does nothing unless the finger is still
                                                // resting. On success it restores the bar width,
                                                // sends "upStop" and sets state 3, which blocks the
                                                // later fling and release handling.
                                                if (gestureState == 1) {
                                                    Log.i("xinxi", "悬停");

                                                    if (FloatWindow.get(Constants.TAG_BOTTOM_WINDOW) != null && FloatWindow.get(Constants.TAG_BOTTOM_WINDOW).getView() != null) {
                                                        if (VipHelper.checkFeature(MyImageButton.this.context, context.getResources().getString(R.string.vip_tips))) {
                                                            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) FloatWindow.get(Constants.TAG_BOTTOM_WINDOW).getView().findViewById(R.id.rl_notice).getLayoutParams();
                                                            layoutParams.width = PreferenceHelper.getInstance().getInt(Constants.KEY_BAR_WIDTH, 425);
                                                            FloatWindow.get(Constants.TAG_BOTTOM_WINDOW).getView().findViewById(R.id.rl_notice).setLayoutParams(layoutParams);

                                                            MyImageButton.this.sendNotice(PreferenceHelper.getInstance().getString("upStop", "近期任务"));

                                                            gestureState = 3;
                                                        }
                                                    }
                                                }
                                            }
                                        }, PreferenceHelper.getInstance().getInt(Constants.KEY_HOVER_DELAY,
                                                400));
                                    }
                                }
                            }
                            // A faster step past the threshold moves to state 2, which also lets a
                            // later slow step post a new hover check.
                            if (Math.abs(distanceY) > 8.5) {
                                if (gestureState != 3) {
                                    gestureState = 2;

                                }
                            }

                            // Vibrates once on crossing above swipeDistance. Dropping back below
                            // it vibrates again only if a hover or move state was reached.
                            if (!isScrolling) {
                                GestureActions.vibrate(-1, MyImageButton.this.context);
                                isScrolling = true;
                            }
                        } else {
                            if (isScrolling) {
                                if (gestureState != 0) {
                                    GestureActions.vibrate(-1, MyImageButton.this.context);

                                }
                            }
                            isScrolling = false;
                        }
                    }
                    // Until the rise reaches swipeDistance - 10, the bar width follows the finger:
                    // rate is 1 minus the whole-percent rise, and width is KEY_BAR_WIDTH * (rate +
                    // 0.35). With swipeDistance 400 and bar 425, a rise of 200 gives 50%, rate 0.5
                    // and width 361. A rise of 389 gives 97% and width 161, and 100px below the
                    // start gives -25% and width 680.
                    if (distanceY < 0) {
                        if (currentY - 10 > downY - swipeDistance) {
                            // The percent comes from integer division done before Float.valueOf,
                            // so it moves in whole steps.
                            double rate = 1.0F - Float.valueOf((downY - currentY) * 100 / swipeDistance) / 100.0F;
                            setViewWidth(FloatWindow.get(Constants.TAG_BOTTOM_WINDOW).getView().
                                            findViewById(R.id.rl_notice),
                                    (int) (PreferenceHelper.getInstance().getInt(Constants.KEY_BAR_WIDTH,
                                            425) * (rate + 0.35)),
                                    0);
                        }
                    } else {
                        if (currentY - 10 > downY - swipeDistance) {
                            // While moving up, the width only changes once the rise is at least
                            // 1%, e.g. 4px of a 400px swipeDistance. A finger still below the
                            // start therefore does not resize the bar on the way up.
                            if (Float.valueOf((downY - currentY) * 100 / swipeDistance) > 0) {
                                double rate = 1.0F - Float.valueOf((downY - currentY) * 100 / swipeDistance) / 100.0F;
                                setViewWidth(FloatWindow.get(Constants.TAG_BOTTOM_WINDOW).getView().
                                                findViewById(R.id.rl_notice),
                                        (int) (PreferenceHelper.getInstance().getInt(Constants.KEY_BAR_WIDTH,
                                                425) * (rate + 0.35)),
                                        0);
                            }
                        }
                    }
                    return super.onScroll(e1, e2, distanceX, distanceY);
                }
            });

    /**
     * 得到手势滑动方向
     *
     * @param startTouch 开始的触点
     * @param endTouch   结束的触点
     * @return 方向编号：1上 2右上 3右 4右下 5下 6左下 7左 8左上，无法判断时为 -1
     */
    private int getSwipeDirection(MotionEvent startTouch, MotionEvent endTouch) {
        int result = -1;

        float startX = startTouch.getX();
        float startY = startTouch.getY();
        float endX = endTouch.getX();
        float endY = endTouch.getY();

        float dx = endX - startX;
        float dy = endY - startY;

        // atan(dx/dy) is the angle from the vertical axis, in (-90, 90); adding 180 to negatives
        // gives 0 to 180, and the sign of dx picks the half. Screen Y grows downward, so with dx >
        // 0 a small angle means down. For example, dx 10, dy 100 gives 5.7° (5) and dx 100, dy 100
        // gives 45° (4). dx 100, dy -100 gives 135° (2), and dx 10, dy -100 gives 174.3° (1).
        double degree = Math.toDegrees(Math.atan(dx / dy));
        if (degree < 0) {
            degree += 180.0;
        }

        // Moves under 3px on both axes return -1, which onFling ignores, so the NaN degree from a
        // zero move is never used.
        if (Math.abs(dx) < 3 && Math.abs(dy) < 3) {
            return result;
        }

        // Sector boundaries fall at 22.5, 67.5, 112.5 and 157.5 degrees. A purely horizontal move
        // has dy 0, so atan of infinity gives 90 and lands in right (3) or left (7).
        if (endX > startX) {//x轴正方向
            if (degree < sectorAngle) {
                result = 5;
                Log.d("xinxi", "下 ：" + degree);
            } else if (degree >= sectorAngle && degree < sectorAngle * 3) {
                result = 4;
                Log.d("xinxi", "右下 ：" + degree);
            } else if (degree >= sectorAngle * 3 && degree < sectorAngle * 5) {
                result = 3;
                Log.d("xinxi", "右 ：" + degree);
            } else if (degree >= sectorAngle * 5 && degree < sectorAngle * 7) {
                result = 2;
                Log.d("xinxi", "右上 ：" + degree);
            } else if (degree >= sectorAngle * 7) {
                result = 1;
                Log.d("xinxi", "上 ：" + degree);
            }

        } else if (endX < startX) {//x轴负方向
            // With dx < 0 the same ranges map the other way round. A small angle means dy is
            // negative too, so up, while dx -100, dy 100 gives 135° and down-left (6).
            if (degree < sectorAngle) {
                result = 1;
                Log.d("xinxi", "上 ：" + degree);
            } else if (degree >= sectorAngle && degree < sectorAngle * 3) {
                result = 8;
                Log.d("xinxi", "左上 ：" + degree);
            } else if (degree >= sectorAngle * 3 && degree < sectorAngle * 5) {
                result = 7;
                Log.d("xinxi", "左 ：" + degree);
            } else if (degree >= sectorAngle * 5 && degree < sectorAngle * 7) {
                result = 6;
                Log.d("xinxi", "左下 ：" + degree);
            } else if (degree >= sectorAngle * 7) {
                result = 5;
                Log.d("xinxi", "下 ：" + degree);
            }
        } else if (endY > startY) {//y轴正方向
            // Reached only when dx is exactly 0, so the sign of dy alone decides.
            result = 5;
            Log.d("xinxi", "下 ：" + degree);
        } else if (endY < startY) {//y轴负方向
            result = 1;
            Log.d("xinxi", "上 ：" + degree);
        }

        return result;
    }

    private void initialize(Context context) {
        this.context = context;
        // Every construction stores true for the up gesture, overwriting any saved false, so the
        // checks that default to false see it enabled.
        PreferenceHelper.getInstance().putBoolean(Constants.KEY_UP_GESTURE_ENABLED, true);

    }


    private void sendNotice(String msg) {
        Log.i("xinxi", msg + " whichTouch" + PreferenceHelper.getInstance().getInt(Constants.KEY_WHICH_TOUCH, 1));
        // The message travels through the preference store; the intent carries only the type code
        // 14.
        PreferenceHelper.getInstance().putString(Constants.KEY_NOTICE_MESSAGE, msg);
        Intent it = new Intent(this.context, MainService.class);
        it.putExtra(Constants.EXTRA_TYPE, 14);
        // From API 26 the service is started through startForegroundService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.context.startForegroundService(it);
        } else {
            this.context.startService(it);
        }
    }


    public void setViewWidth(View view, int width, int margin) {
        // The view's parent must give it RelativeLayout params or the cast throws; only the width
        // is changed.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.i("xinxi", "onConfigurationChanged");
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Assigned by setOnGuideListener. onFling calls it without a null check when KEY_WHICH_TOUCH
     * is 1, 2 or 3, so it must be set before such a fling.
     */
    ItemClickListener onGuideListener;

    public void setOnGuideListener(ItemClickListener onGuideListener) {
        this.onGuideListener = onGuideListener;
    }

    /**
     * 横向缩小到一半的动画
     *
     * @param fromView = 要操作的View
     */
    public void shrinkView(View fromView) {
        // Shrink it by half its size over time.
        ScaleAnimation shrink = new ScaleAnimation(1.0f, 0.5f, 1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // The scale runs from full to half width about the centre for 160 ms. fillAfter is not
        // set, so the view returns to full width when the animation ends.
        shrink.setDuration(160);
        fromView.startAnimation(shrink);
    }
}
