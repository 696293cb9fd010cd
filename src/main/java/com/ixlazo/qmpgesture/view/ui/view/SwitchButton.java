package com.ixlazo.qmpgesture.view.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.ixlazo.qmpgesture.R;

/**
 * On/off switch: a rounded track, tinted when checked, with a round thumb at the left (off) or the
 * right (on). A tap toggles it; setChecked, isChecked and the OnCheckedChangeListener are those of
 * CompoundButton.
 */
public class SwitchButton extends CompoundButton {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private int tintColor;
    private int backColor;
    private int thumbColor;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        tintColor = a.getColor(R.styleable.SwitchButton_kswTintColor, 0xFF2F9BFF);
        backColor = a.getColor(R.styleable.SwitchButton_kswBackColor, 0xFFE0E0E0);
        thumbColor = a.getColor(R.styleable.SwitchButton_kswThumbColor, 0xFFFFFFFF);
        a.recycle();
        setClickable(true);
        setFocusable(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec),
                resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float radius = h / 2;
        track.set(0, 0, getWidth(), h);
        paint.setColor(isChecked() ? tintColor : backColor);
        canvas.drawRoundRect(track, radius, radius, paint);
        float margin = h / 10;
        float cx = isChecked() ? getWidth() - radius : radius;
        paint.setColor(thumbColor);
        canvas.drawCircle(cx, radius, radius - margin, paint);
    }
}
