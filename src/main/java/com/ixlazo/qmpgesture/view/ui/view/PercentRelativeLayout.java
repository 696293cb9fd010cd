/*
 * Lets XML children of a RelativeLayout give their width and height as fractions of this layout,
 * using the same percentRelativelayout attributes as the linear variant. generateLayoutParams
 * supplies the percent params, and onMeasure rewrites child sizes from them before RelativeLayout
 * measures. The height base is the spec height minus the static titleBarHeight.
 */
package com.ixlazo.qmpgesture.view.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ixlazo.qmpgesture.R;

public class PercentRelativeLayout extends RelativeLayout {
    /**
     * Shared by every instance and 0 until assigned; a new value takes effect at each layout's
     * next measure pass.
     */
    public static int titleBarHeight;

    public static class LayoutParams extends RelativeLayout.LayoutParams {
        /**
         * 百分比宽，高
         */
        float widthPercent,heightPercent;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray array=context.obtainStyledAttributes(attrs, R.styleable.percentRelativelayout);
            widthPercent=array.getFloat(R.styleable.percentRelativelayout_layout_widthPercent,0.0f);
            heightPercent=array.getFloat(R.styleable.percentRelativelayout_layout_heightPercent,0.0f);
            array.recycle();
        }
        public float getHeightPercent(){
            return heightPercent;
        }
        public float getWidthPercent() {
            return widthPercent;
        }
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs){
        return new LayoutParams(getContext(),attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width=MeasureSpec.getSize(widthMeasureSpec);
        // Example: a 1920-pixel spec with titleBarHeight 120 gives a base of 1800, so a
        // heightPercent of 0.5 yields 900.
        int height=MeasureSpec.getSize(heightMeasureSpec)-titleBarHeight;
        //设置子View相对于父容器的百分比
        int childCount=getChildCount();
         for(int i=0;i<childCount;i++){
             View childView=getChildAt(i);
             ViewGroup.LayoutParams layoutParams=childView.getLayoutParams();
             float widthPercent=0;
             float heightPercent=0;
             if(layoutParams instanceof LayoutParams){
                 widthPercent=((LayoutParams) layoutParams).getWidthPercent();
                 heightPercent=((LayoutParams) layoutParams).getHeightPercent();
             }
             // A fraction of 0 leaves that dimension as declared; otherwise the truncated pixel
             // value replaces it in the child's own params.
             if(widthPercent!=0){
                 layoutParams.width=(int) (width*widthPercent);
             }
             if(heightPercent!=0){
                 layoutParams.height=(int) (height*heightPercent);
             }
         }
         super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }
}
