package com.ixlazo.qmpgesture.view.ui;

import static android.view.View.MeasureSpec.EXACTLY;
import static android.view.View.MeasureSpec.makeMeasureSpec;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import callback.ActionBarCallback;

import com.ixlazo.qmpgesture.R;
import com.ixlazo.qmpgesture.view.ui.scroll.TranslucentActionBar;
import com.ixlazo.qmpgesture.view.ui.view.MyScrollView;
import com.ixlazo.qmpgesture.view.ui.view.PercentLinearLayout;
import com.ixlazo.qmpgesture.view.ui.view.PercentRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ViewPiecesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private AttributeSet percent(String width, String height) {
        return Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "10px")
                .addAttribute(android.R.attr.layout_height, "10px")
                .addAttribute(R.attr.layout_widthPercent, width)
                .addAttribute(R.attr.layout_heightPercent, height)
                .build();
    }

    @Test
    public void percentLayoutsSizeChildrenByPercent() {
        PercentLinearLayout linear = new PercentLinearLayout(context);
        View a = new View(context);
        linear.addView(a, linear.generateLayoutParams(percent("0.5", "0.25")));
        linear.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(800, EXACTLY));
        assertEquals(500, a.getMeasuredWidth());
        assertEquals(200, a.getMeasuredHeight());

        PercentRelativeLayout.titleBarHeight = 100;
        PercentRelativeLayout relative = new PercentRelativeLayout(context);
        View b = new View(context);
        relative.addView(b, relative.generateLayoutParams(percent("0.3", "0.5")));
        relative.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(900, EXACTLY));
        PercentRelativeLayout.titleBarHeight = 0;
        assertEquals(300, b.getMeasuredWidth());
        assertEquals(400, b.getMeasuredHeight());

        MyScrollView scroll = new MyScrollView(context);
        View c = new View(context);
        scroll.addView(c, scroll.generateLayoutParams(percent("0.5", "0.25")));
        scroll.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(800, EXACTLY));
        assertEquals(500, c.getMeasuredWidth());
        assertEquals(200, c.getLayoutParams().height);
    }

    @Test
    public void actionBarShowsItsContentAndForwardsClicks() {
        TranslucentActionBar bar = new TranslucentActionBar(context);
        StringBuilder clicks = new StringBuilder();
        bar.setBarContent("全面屏", 0, "返回", android.R.drawable.ic_delete, "", new ActionBarCallback() {
            @Override
            public void onLeftClick() {
                clicks.append("L");
            }

            @Override
            public void onRightClick() {
                clicks.append("R");
            }
        });
        assertEquals("全面屏", bar.titleView.getText().toString());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.toolbar_subtitle).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.toolbar_left_icon).getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.toolbar_right_icon).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.toolbar_description).getVisibility());
        bar.findViewById(R.id.toolbar_left_button).performClick();
        bar.findViewById(R.id.toolbar_right_button).performClick();
        assertEquals("LR", clicks.toString());

        bar.setStatusBarHeight(72);
        assertEquals(72, bar.findViewById(R.id.status_bar).getLayoutParams().height);
        bar.hideBackgroundAndTitleDefault();
        assertNull(bar.findViewById(R.id.toolbar_background).getBackground());
        assertEquals(View.GONE, bar.titleView.getVisibility());

        // a title hidden by an empty one shows again with the next text
        bar.setTitle("");
        bar.setTitle("我的");
        assertEquals(View.VISIBLE, bar.titleView.getVisibility());
        bar.setBarContent("", 0, null, 0, null, null);
        assertEquals(View.GONE, bar.titleView.getVisibility());
        bar.setBarContent("全面屏", 0, null, 0, null, null);
        assertEquals(View.VISIBLE, bar.titleView.getVisibility());
    }

    @Test
    public void aCancelledPullPutsTheContentBack() {
        MyScrollView scroll = new MyScrollView(context);
        View content = new View(context);
        content.setMinimumHeight(500);
        scroll.addView(content);
        ReflectionHelpers.callInstanceMethod(scroll, "onFinishInflate");
        scroll.measure(makeMeasureSpec(1000, EXACTLY), makeMeasureSpec(800, EXACTLY));
        scroll.layout(0, 0, 1000, 800);
        scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 100, 0));
        scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 100, 0));
        scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, 140, 0));
        assertEquals(10, content.getTop()); // pulled down by a quarter of the finger's 40 px
        scroll.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 140, 0));
        assertEquals(0, content.getTop());
        assertFalse(scroll.isPulled());
    }
}
