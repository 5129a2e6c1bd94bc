/*
 * Draws a progress bar: a half-transparent white rectangle over the whole bounds, then an
 * accent-colored fill whose right edge scales with progress.
 */
package com.tappx.ads;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public final class ProgressBarDrawable extends BaseDrawable {
    public static final int ACCENT_COLOR = Color.parseColor("#42ADF5");
    public float progress;
    public final Paint backgroundPaint = new Paint();
    public final Paint progressPaint;

    public ProgressBarDrawable() {
        this.backgroundPaint.setColor(-1);
        // Color -1 is opaque white; alpha 128 of 255 makes it about half transparent.
        this.backgroundPaint.setAlpha(128);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
        this.backgroundPaint.setAntiAlias(true);
        this.progressPaint = new Paint();
        this.progressPaint.setColor(ACCENT_COLOR);
        this.progressPaint.setStyle(Paint.Style.FILL);
        this.progressPaint.setAntiAlias(true);
    }

    @Override // android.graphics.drawable.Drawable
    public final void draw(Canvas canvas) {
        canvas.drawRect(getBounds(), this.backgroundPaint);
        // The fill ends at bounds.right times progress: with bounds 0 to 200 and progress 0.5 it
        // ends at 100.
        canvas.drawRect(getBounds().left, getBounds().top, getBounds().right * this.progress, getBounds().bottom, this.progressPaint);
    }
}
