package com.ixlazo.qmpgesture.view.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.ixlazo.qmpgesture.R;

/**
 * TextView on a rounded background of one colour: the gesture bar.
 */
public class ColorTextView extends TextView {

    private final GradientDrawable background = new GradientDrawable();

    public ColorTextView(Context context) {
        this(context, null);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ColorTextView);
        background.setColor(a.getColor(R.styleable.ColorTextView_ctvBackground, 0xFF000000));
        background.setCornerRadius(a.getInteger(R.styleable.ColorTextView_ctvCornerSize, 0));
        if (a.hasValue(R.styleable.ColorTextView_ctvText)) {
            setText(a.getString(R.styleable.ColorTextView_ctvText));
        }
        if (a.hasValue(R.styleable.ColorTextView_ctvTextColor)) {
            setTextColor(a.getColor(R.styleable.ColorTextView_ctvTextColor, 0));
        }
        if (a.hasValue(R.styleable.ColorTextView_ctvTextSize)) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.ColorTextView_ctvTextSize, 0));
        }
        a.recycle();
        setBackground(background);
    }

    public void setCtvBackgroundColor(int color) {
        background.setColor(color);
    }
}
