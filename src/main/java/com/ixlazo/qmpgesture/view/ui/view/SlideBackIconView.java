package com.ixlazo.qmpgesture.view.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The bulge that follows a finger sliding in from a screen edge: it grows with the slide length
 * (up to the maximum), shows an arrow, and the given icon once the gesture has fired (-1 = none).
 * It is drawn against the left edge; the right strip mirrors it with setRotationY(180).
 */
public class SlideBackIconView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float backViewHeight;
    private float arrowSize;
    private float maxSlideLength;
    private float slideLength;
    private Drawable icon;

    public SlideBackIconView(Context context) {
        super(context);
    }

    public void setBackViewHeight(float backViewHeight) {
        this.backViewHeight = backViewHeight;
        setMinimumHeight((int) backViewHeight);
    }

    public float getBackViewHeight() {
        return backViewHeight;
    }

    public void setArrowSize(float arrowSize) {
        this.arrowSize = arrowSize;
    }

    public void setMaxSlideLength(float maxSlideLength) {
        this.maxSlideLength = maxSlideLength;
        setMinimumWidth((int) maxSlideLength);
    }

    public void setSlideLength(float slideLength) {
        this.slideLength = Math.min(slideLength, maxSlideLength);
        invalidate();
    }

    public void setSlideProgress(float slideLength) {
        setSlideLength(slideLength);
    }

    public void setIconResource(int resId) {
        icon = resId == -1 ? null : getContext().getDrawable(resId);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (slideLength <= 0) {
            return;
        }
        float mid = backViewHeight / 2;
        path.reset();
        path.moveTo(0, 0);
        path.cubicTo(0, mid / 2, slideLength, mid / 2, slideLength, mid);
        path.cubicTo(slideLength, mid * 3 / 2, 0, mid * 3 / 2, 0, backViewHeight);
        path.close();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(160, 0, 0, 0));
        canvas.drawPath(path, paint);
        float tip = slideLength / 2;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
        canvas.drawLine(tip + arrowSize / 3, mid - arrowSize / 2, tip, mid, paint);
        canvas.drawLine(tip, mid, tip + arrowSize / 3, mid + arrowSize / 2, paint);
        if (icon != null) {
            int size = (int) Math.min(slideLength, arrowSize * 2);
            icon.setBounds(0, (int) mid - size / 2, size, (int) mid + size / 2);
            icon.draw(canvas);
        }
    }
}
