/*
 * Extends ScrollView with an elastic pull at the ends and percentage sizing of children.
 * onFinishInflate picks the first child as contentView, and onTouchEvent passes each event to
 * handleDrag. While scrolled to the top or bottom, handleDrag saves the child's bounds on the
 * first move, then shifts its layout by a quarter of each finger step; on release or cancel,
 * resetPosition moves it back. onInterceptTouchEvent takes vertical moves from children, and
 * onMeasure sizes children from the percentages in the nested LayoutParams.
 */
package com.ixlazo.qmpgesture.view.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.ixlazo.qmpgesture.R;

public class MyScrollView extends ScrollView {

    private Rect originalBounds = new Rect();
    private float lastTouchY;
    private View contentView;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 重置
     */
    public void resetPosition() {
        // 开启移动动画并完成关闭动画效果
        TranslateAnimation anim = new TranslateAnimation(0, 0, contentView.getTop() - originalBounds.top,
                0);
        anim.setDuration(200);
        contentView.startAnimation(anim);

        // The child is placed back at once; the animation only draws the move back.
        contentView.layout(originalBounds.left, originalBounds.top,
                originalBounds.right, originalBounds.bottom);
        // Clearing the saved bounds makes isPulled false, so the next edge drag captures fresh
        // bounds.
        originalBounds.setEmpty();
    }

    public void handleDrag(MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = lastTouchY - event.getY();
                // Integer division by 4 damps the pull. A 20px downward step gives shift -5 and
                // moves the child down 5px, while steps under 4px move nothing.
                int shift = (int) deltaY / 4;
                // Updated before the edge check so each step is measured from the previous event,
                // even away from the edges.
                lastTouchY = event.getY();
                if (!isAtEdge()) {
                    break;
                }
                // The first edge move only records the resting bounds; shifting starts with the
                // next move.
                if (originalBounds.isEmpty()) {
                    originalBounds.set(contentView.getLeft(), contentView.getTop(),
                            contentView.getRight(), contentView.getBottom());
                } else {
                    int newTop = contentView.getTop() - shift;
                    contentView.layout(contentView.getLeft(), newTop, contentView.getRight(),
                            contentView.getBottom() - shift);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isPulled()) {
                    resetPosition();
                }
                break;
        }
    }

    public boolean isPulled() {
        return (!originalBounds.isEmpty());
    }

    /**
     * 判断是否滚到顶部或底部
     */
    public boolean isAtEdge() {
        // offset is the largest scroll position. Content 1500px high in a 1000px view is at an
        // edge at scrollY 0 or 500.
        int offset = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return (scrollY == 0 || scrollY == offset);
    }

    @Override
    protected void onFinishInflate() {
        // contentView stays null without a child, and onTouchEvent then skips the drag handling.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
    }
    float downY = 0f;
    float moveY = 0f;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the finger is more than 5px above or below the down point, the move is
                // taken from the children so this view scrolls or pulls.
                if (ev.getY() != downY) {
                    moveY = ev.getY();
                    if (Math.abs(moveY - downY) > 5.0f) {
                        return true;
                    }
                }

        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 按子 View 布局参数中的百分比设置其宽高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            float widthPercent = 0;
            float heightPercent = 0;
            if (params instanceof LayoutParams) {
                LayoutParams panelLayoutParams = (LayoutParams) params;
                widthPercent = panelLayoutParams.getWidthPercent();
                heightPercent = panelLayoutParams.getHeightPercent();
            }
            // A zero percentage keeps the size from XML. Otherwise the size is that fraction of
            // the spec size (e.g. 0.5 of 1080 gives 540), set before super.onMeasure reads it.
            if (widthPercent != 0) {
                params.width = (int) (widthSize * widthPercent);
            }
            if (heightPercent != 0) {
                params.height = (int) (heightSize * heightPercent);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (contentView == null) {
            return super.onTouchEvent(event);
        }
        this.handleDrag(event);
        // handleDrag runs first; any exception from the superclass is swallowed and reported as
        // not handled.
        try {
            return super.onTouchEvent(event);
        } catch (Exception e) { // 降低exception风险
            return false;
        }
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Gives children inflated from XML these LayoutParams, so the instanceof check in
        // onMeasure can read their percentages.
        return new LayoutParams(getContext(), attrs);
    }


    public static class LayoutParams extends FrameLayout.LayoutParams {
        // 百分比
        float widthPercent;
        float heightPercent;


        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.percentRelativelayout);
            // Missing attributes read as 0, which onMeasure treats as no percentage; recycle
            // returns the TypedArray for reuse.
            widthPercent = a.getFloat(R.styleable.percentRelativelayout_layout_widthPercent, 0);
            heightPercent = a.getFloat(R.styleable.percentRelativelayout_layout_heightPercent, 0);
            a.recycle();// 必须调用，否则会出错
        }

        public float getHeightPercent() {
            return heightPercent;
        }

        public float getWidthPercent() {
            return widthPercent;
        }

    }
}
