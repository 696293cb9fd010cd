package com.ixlazo.qmpgesture.view.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.ixlazo.qmpgesture.R;

/**
 * An arrow across the view, pointing left, up, right or down (attribute orientation 0-3): a line
 * from one edge to the other and a head at the far end.
 */
public class FreeArrowView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final int orientation;

    public FreeArrowView(Context context) {
        this(context, null);
    }

    public FreeArrowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FreeArrowView);
        paint.setColor(a.getColor(R.styleable.FreeArrowView_arrowColor, 0xFFFFFFFF));
        paint.setStrokeWidth(a.getDimension(R.styleable.FreeArrowView_lineStrokeWidth,
                4 * getResources().getDisplayMetrics().density));
        orientation = a.getInt(R.styleable.FreeArrowView_orientation, 1);
        a.recycle();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        float pad = paint.getStrokeWidth();
        // Tail (x1, y1) and head (x2, y2) on the centre line, in the arrow's direction.
        float x1 = w / 2, y1 = h / 2, x2 = w / 2, y2 = h / 2;
        switch (orientation) {
            case 0: x1 = w - pad; x2 = pad; break;
            case 2: x1 = pad; x2 = w - pad; break;
            case 3: y1 = pad; y2 = h - pad; break;
            default: y1 = h - pad; y2 = pad; break;
        }
        float length = (float) Math.hypot(x2 - x1, y2 - y1);
        if (length == 0) {
            return;
        }
        // Unit vector of the direction; the head's two strokes go back from the tip at 45 degrees.
        float dx = (x2 - x1) / length;
        float dy = (y2 - y1) / length;
        float head = Math.min(length / 3, Math.min(w, h) / 2);
        path.reset();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        path.moveTo(x2 - head * (dx - dy) * 0.7071f, y2 - head * (dy + dx) * 0.7071f);
        path.lineTo(x2, y2);
        path.lineTo(x2 - head * (dx + dy) * 0.7071f, y2 - head * (dy - dx) * 0.7071f);
        canvas.drawPath(path, paint);
    }
}
