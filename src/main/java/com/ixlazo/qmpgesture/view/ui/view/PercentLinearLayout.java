/*
 * Gives each XML child of a LinearLayout the option of sizing itself as a fraction of this
 * layout's spec width or height. generateLayoutParams gives inflated children the nested
 * LayoutParams, which read the percent attributes once. On every pass, onMeasure writes pixel
 * sizes from those fractions into each child's params, and only then runs the normal linear
 * measurement. Each constructor also builds a GestureDetector around SwipeGestureListener, whose
 * fling callback shows a direction toast.
 */
package com.ixlazo.qmpgesture.view.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.common.AppContext;

import org.litepal.LitePalApplication;

public class PercentLinearLayout extends LinearLayout {
    GestureDetector gestureDetector;
    float downX = 0.0f;
    float downY = 0.0f;
    float upX = 0.0f;
    float upY = 0.0f;
    /**
     * Holds the two multipliers read from the percentRelativelayout styleable, so 0.5 means half
     * of the parent; values above 1 are not clamped.
     */
    public static class LayoutParams extends LinearLayout.LayoutParams {
        /**
         * 百分比布局
         */
        float widthPercent, heightPercent;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray array=context.obtainStyledAttributes(attrs, R.styleable.percentRelativelayout);
            // A missing attribute yields 0, which means "leave this size alone".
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

    public PercentLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector=new GestureDetector(LitePalApplication.getContext(),new SwipeGestureListener());
    }

    public PercentLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector=new GestureDetector(LitePalApplication.getContext(),new SwipeGestureListener());
    }

    public PercentLinearLayout(Context context) {
        super(context);
        gestureDetector=new GestureDetector(LitePalApplication.getContext(),new SwipeGestureListener());
    }

    /**
     * The framework calls this for each child inflated from XML, and it is the only place the
     * percent params are created; children added in code with other params fail the instanceof
     * check in onMeasure and keep their own sizes.
     */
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
        // The spec sizes are used whatever the mode, so an UNSPECIFIED spec whose size is 0 sizes
        // every percent child to 0.
        int width= MeasureSpec.getSize(widthMeasureSpec);
        int height=MeasureSpec.getSize(heightMeasureSpec);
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
             // The child's params are overwritten in place before super.onMeasure, so the linear
             // measurement sees fixed pixels; the int cast truncates, e.g. 0.333 of 1080 is 359.64
             // and becomes 359.
             if(widthPercent!=0){
                 layoutParams.width=(int) (width*widthPercent);
             }
             if(heightPercent!=0){
                 layoutParams.height=(int) (height*heightPercent);
             }
         }
         super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }

    public class SwipeGestureListener implements GestureDetector.OnGestureListener {
        @Override
        public boolean onDown(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent motionEvent) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent motionEvent) {
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent motionEvent) {

        }

        /**
         * Checks left, right, up and down in that order, so a diagonal fling that passes 120
         * pixels on both axes is reported as horizontal; e.g. x going from 500 to 300 differs by
         * 200 and shows the left toast. A zero velocity on the tested axis shows nothing, and
         * returning false leaves the event unconsumed.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // 判断滑动方向，当偏移量大于120时执行
            if (e1.getX() - e2.getX() > 120 && Math.abs(velocityX)>0.0) {
                Toast.makeText(AppContext.getAppContext(), velocityX+"左滑", Toast.LENGTH_SHORT).show();
            }
            else if (e2.getX() - e1.getX() > 120 && Math.abs(velocityX)>0.0) {
                Toast.makeText(AppContext.getAppContext(),velocityX+ "右滑", Toast.LENGTH_SHORT).show();
            }
            else if (e1.getY() - e2.getY() > 120 && Math.abs(velocityY)>0.0) {
                Toast.makeText(AppContext.getAppContext(),velocityX+ "上滑", Toast.LENGTH_SHORT).show();
            }
            else if (e2.getY() - e1.getY() > 120 && Math.abs(velocityY)>0.0) {
                Toast.makeText(AppContext.getAppContext(),velocityX+ "下滑", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
    }
}
