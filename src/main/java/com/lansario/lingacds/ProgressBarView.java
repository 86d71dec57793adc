package com.lansario.lingacds;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.cds.ui.SpinnerRunnable;

/**
 * Loading spinner: a quarter arc of a circle drawn at the current angle. While the view is
 * attached, a SpinnerRunnable advances angle by angleStep and redraws it.
 */
public class ProgressBarView extends View {

    // Rotation of the arc in degrees; SpinnerRunnable keeps it in [0, 360)
    public float angle = 0f;
    // Degrees added on each animation frame
    public float angleStep = 6f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final SpinnerRunnable spinner = new SpinnerRunnable(this);

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFF888888);
        paint.setStrokeWidth(4f);
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(float width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        post(spinner);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(spinner);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The largest centred circle, inset by the stroke width so the stroke stays inside
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f - paint.getStrokeWidth();
        if (radius <= 0f) {
            return;
        }
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawArc(arcBounds, angle, 90f, false, paint);
    }
}
