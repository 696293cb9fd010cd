/*
 * Shrinks a splash ad view into a small floating window at a bottom corner. show() stores the ad
 * and the shake view's size and computes the window size. moveToCorner() then reparents the view,
 * animates it to that size and place, and finally rewraps it in a FrameLayout of that size. State
 * lives in one shared instance, so show() must run first. Otherwise eyeWidth and eyeHeight are 0
 * and the view scales to nothing.
 */
package app.util;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.ixlazo.qmpgesture.common.AppContext;

import java.lang.ref.SoftReference;

public class SplashClickEye {

    private static volatile SplashClickEye instance;
    /**
     * Soft reference: the ad can be collected under memory pressure, and computeSize then falls
     * back to the default size.
     */
    private SoftReference<CSJSplashAd> adRef;
    private View eyeView;

    /**
     * Size of the shake view from show(). It is used when the root container reports a width or
     * height of 0 because it has not been laid out yet.
     */
    private int targetWidth;
    private int targetHeight;
    private int eyeWidth;
    private int eyeHeight;

    private int[] location = new int[2];

    private boolean showing = false;

    // 最终摆放在右下角的间距（像素）
    private int margin;      // 距右
    private int bottomOffset;// 距底

    /**
     * Any value other than 0 places the window on the right.
     */
    private int alignRight = 1; // 1=右，0=左
    private int animDuration = 300; // 变小动画时长

    /**
     * onStart receives the animation length. onEnd runs once the small window is attached and
     * positioned.
     */
    public interface AnimCallback { void onStart(int duration); void onEnd(); }

    private SplashClickEye() {
        AppContext.getContext();
        margin = DensityUtils.dpToPx(16);
        bottomOffset = DensityUtils.dpToPx(100);
    }

    /**
     * Double-checked locking. The volatile field stops another thread from seeing a partly built
     * instance.
     */
    public static SplashClickEye getInstance() {
        if (instance == null) {
            synchronized (SplashClickEye.class) {
                if (instance == null) instance = new SplashClickEye();
            }
        }
        return instance;
    }

    private void computeSize(Context context) {
        int shortSide = Math.min(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight());
        // The ad's own size in dp is used when available. Otherwise the width is 30% of the
        // shorter screen side and the height follows a 16:9 portrait shape, so a 1080 px side
        // gives 324 by 576 px.
        if (adRef == null || adRef.get() == null || adRef.get().getSplashClickEyeSizeToDp() == null) {
            // 约 30%，并按 16:9 近似高度
            eyeWidth = Math.round(shortSide * 0.30f);
            eyeHeight = Math.round(eyeWidth * 16f / 9f);
        } else {
            eyeWidth = DensityUtils.dpToPx(adRef.get().getSplashClickEyeSizeToDp()[0]);
            eyeHeight = DensityUtils.dpToPx(adRef.get().getSplashClickEyeSizeToDp()[1]);
        }
    }

    /**
     * Drops the ad and view references but leaves the showing flag unchanged.
     */
    public void reset() { adRef = null; eyeView = null; }

    public boolean isShowing() { return showing; }

    public void show(CSJSplashAd ad, View eye, View shakeView) {
        adRef = new SoftReference<>(ad);
        eyeView = eye;

        eye.getLocationOnScreen(location);
        targetWidth  = shakeView.getWidth();
        targetHeight = shakeView.getHeight();

        computeSize(AppContext.getContext());
    }
    public void setShowing(boolean showing) { this.showing = showing; }

    /**
     * Returns null if either argument is null. Otherwise it returns the new FrameLayout at once,
     * but the frame stays empty and detached until the animation ends.
     */
    public ViewGroup moveToCorner(View splashFrm, ViewGroup root, AnimCallback cb) {
        if (splashFrm == null || root == null) return null;

        final View eye = splashFrm;
        final ViewGroup container = root;

        int[] oldLoc = new int[2];
        eye.getLocationOnScreen(oldLoc);

        Context context = container.getContext();
        int srcW = eye.getWidth();
        int srcH = eye.getHeight();
        int rootW = (container.getWidth() == 0 ? targetWidth  : container.getWidth());
        int rootH = (container.getHeight() == 0 ? targetHeight : container.getHeight());

        float scaleX = eyeWidth  / (float) srcW;
        float scaleY = eyeHeight / (float) srcH;

        // Worked example: with rootW 1080, margin 48 and eyeWidth 324, endX = 1080 - 48 - 324 =
        // 708.
        float endX = (alignRight == 0)
                ? margin
                : rootW - margin - eyeWidth;
        float endY = rootH - bottomOffset - eyeHeight;

        ScreenUtil.removeFromParent(eye);
        container.addView(eye, new FrameLayout.LayoutParams(srcW, srcH));
        FrameLayout frameLayout = new FrameLayout(context);

        // With a top-left pivot, x and y stay at the view's visual corner while it scales, so endX
        // and endY mark where the small window lands.
        eye.setPivotX(0);
        eye.setPivotY(0);

        // An OvershootInterpolator with tension 0 eases out without passing the target.
        eye.animate()
                .scaleX(scaleX)
                .scaleY(scaleY)
                .x(endX)
                .y(endY)
                .setInterpolator(new OvershootInterpolator(0))
                .setDuration(animDuration)
                .setListener(new Animator.AnimatorListener() {
                    @Override public void onAnimationStart(Animator animator) {
                        if (cb != null) cb.onStart(animDuration);
                    }

                    // Undoes scale and position, then places the full-size view inside a frame of
                    // eyeWidth by eyeHeight. The final size therefore comes from layout rather
                    // than from scaling.
                    @Override public void onAnimationEnd(Animator animator) {
                        ScreenUtil.removeFromParent(eye);
                        eye.setScaleX(1f); eye.setScaleY(1f);
                        eye.setX(0);       eye.setY(0);
                        // 按容器在屏幕上的位置换算小窗的平移量
                        final int[] rootLocation = new int[2];
                        container.getLocationOnScreen(rootLocation);
                        // Subtracts the container's screen offset from the corner coordinates and
                        // adds the view's starting screen position.
                        float translationX = endX - rootLocation[0] + oldLoc[0];
                        float translationY = endY - rootLocation[1] + oldLoc[1];

                        frameLayout.addView(eye, -1, -1);
                        FrameLayout.LayoutParams lp =
                                new FrameLayout.LayoutParams(eyeWidth, eyeHeight);
                        container.addView(frameLayout, lp);

                        frameLayout.setTranslationX(translationX);
                        frameLayout.setTranslationY(translationY);
                        if (cb != null) cb.onEnd();
                    }

                    // A cancelled animation leaves the view scaled inside the container and never
                    // attaches the returned frame.
                    @Override public void onAnimationCancel(Animator animator) {}
                    @Override public void onAnimationRepeat(Animator animator) {}
                });
        return frameLayout;
    }
}
