package com.ixlazo.qmpgesture.view.ui.scroll;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView under a translucent action bar: the bar (setTransView) takes the colour of
 * setTransColor, from clear at the top to opaque once the header (setPullZoomView) has scrolled
 * under it. Pulling down at the top stretches the header, which springs back on release. The
 * listener hears every scroll position and when the top is reached or left.
 */
public class TranslucentScrollView extends ScrollView {

    public interface TranslucentChangedListener {
        void onTopReached();

        void onScrolledAway();

        void onScrollChanged(int y);
    }

    private TranslucentChangedListener listener;
    private View transView;
    private int transColor = Color.WHITE;
    private View pullZoomView;
    private int zoomViewHeight;
    private int zoomParamsHeight;
    private float startY = -1;

    public TranslucentScrollView(Context context) {
        super(context);
    }

    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTranslucentChangedListener(TranslucentChangedListener listener) {
        this.listener = listener;
    }

    public void setTransView(View transView) {
        this.transView = transView;
        updateTransColor(getScrollY());
    }

    public void setTransColor(int transColor) {
        this.transColor = transColor;
        updateTransColor(getScrollY());
    }

    public void setPullZoomView(View pullZoomView) {
        this.pullZoomView = pullZoomView;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateTransColor(t);
        if (listener != null) {
            listener.onScrollChanged(t);
            if (t <= 0 && oldt > 0) {
                listener.onTopReached();
            } else if (t > 0 && oldt <= 0) {
                listener.onScrolledAway();
            }
        }
    }

    /**
     * Alpha of the bar colour grows with the scroll position over the header's height less the
     * bar's own height.
     */
    private void updateTransColor(int y) {
        if (transView == null) {
            return;
        }
        int range = (pullZoomView != null ? pullZoomView.getHeight() : 0) - transView.getHeight();
        int alpha = range <= 0 ? (y > 0 ? 255 : 0) : Math.min(255, Math.max(0, y * 255 / range));
        transView.setBackgroundColor((transColor & 0x00FFFFFF) | (alpha << 24));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pullZoomView != null) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (getScrollY() == 0) {
                        if (startY < 0) {
                            startY = ev.getY();
                            zoomViewHeight = pullZoomView.getHeight();
                            zoomParamsHeight = pullZoomView.getLayoutParams().height;
                        }
                        int pull = (int) ((ev.getY() - startY) / 2);
                        if (pull > 0) {
                            setZoomViewHeight(zoomViewHeight + pull);
                            return true;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (startY >= 0) {
                        setZoomViewHeight(zoomParamsHeight);
                        startY = -1;
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    private void setZoomViewHeight(int height) {
        ViewGroup.LayoutParams params = pullZoomView.getLayoutParams();
        params.height = height;
        pullZoomView.setLayoutParams(params);
    }
}
