/*
 * Draws a progress ring as a custom view: a full track circle with an arc over it, whose sweep is
 * progress divided by progressMax. Each setter stores its value and invalidates the view so onDraw
 * repaints. setProgressMax also re-clamps the current progress against the new maximum. The ring
 * fills the largest square that fits inside the padding, centred in it.
 */
package com.dorrino.b2b.libPackage.circularProgressBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * A ring that fills clockwise from the top as the progress grows: a light full circle as the track
 * and an arc over it for the progress, out of a maximum of 100.
 */
public class CircularProgressBar extends View {

    /**
     * Given in dp. The constructor multiplies it by display density, so on a density-2.0 screen
     * both paints get an 8 px stroke.
     */
    private static final float DEFAULT_STROKE_DP = 4f;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw instead of being allocated inside onDraw.
     */
    private final RectF bounds = new RectF();

    private float progress = 0f;
    private float progressMax = 100f;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float stroke = DEFAULT_STROKE_DP * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.BLACK);
    }

    public float getProgress() {
        return progress;
    }

    /** Sets the filled part, kept between 0 and the maximum. */
    public void setProgress(float value) {
        // With a maximum of 100, a value of 150 becomes 100 and a value of -5 becomes 0.
        progress = Math.max(0f, Math.min(value, progressMax));
        invalidate();
    }

    public float getProgressMax() {
        return progressMax;
    }

    public void setProgressMax(float value) {
        // A zero or negative maximum falls back to 100, so the sweep division in onDraw never
        // divides by zero. Re-setting progress then clamps it: progress 80 with a new maximum of
        // 50 becomes 50.
        progressMax = value > 0f ? value : 100f;
        setProgress(progress);
    }

    public void setProgressBarColor(int color) {
        progressPaint.setColor(color);
        invalidate();
    }

    public void setBackgroundProgressBarColor(int color) {
        trackPaint.setColor(color);
        invalidate();
    }

    /** Round ends on the progress arc when true, flat ends when false. */
    public void setRoundBorder(boolean round) {
        progressPaint.setStrokeCap(round ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's path, so insetting by half its width keeps the whole
        // ring inside the square.
        float inset = progressPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Nothing is drawn when the padding leaves no room.
        if (size <= 0f) return;
        // Centres the square in the content area. For example, a 200×100 view with no padding gets
        // size 100, left 50 and top 0.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawOval(bounds, trackPaint);
        // Starts at -90 degrees, which is twelve o'clock, and sweeps clockwise. Progress 25 out of
        // 100 gives a 90-degree arc.
        canvas.drawArc(bounds, -90f, 360f * progress / progressMax, false, progressPaint);
    }
}
