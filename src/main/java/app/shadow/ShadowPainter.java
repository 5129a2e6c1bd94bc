/*
 * Holds the paints, path and gradient tables for drawing a shadow. The constructor builds black
 * colors at alpha 68, 20 and 0, gives the first to shadowPaint, makes clearPaint fully
 * transparent, and sets up a dithered, filled cornerPaint that edgePaint then copies.
 */
package app.shadow;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPainter {

    public final Paint cornerPaint;

    public final Paint edgePaint;

    public final Path shadowPath = new Path();

    public final Paint clearPaint = new Paint();

    public final Paint shadowPaint = new Paint();

    /**
     * Holds a full ARGB color, not only an alpha; alpha 68 on black gives 0x44000000.
     */
    public int startAlpha;

    /**
     * Static and zero-filled at start, with one slot for each EDGE_POSITIONS stop.
     */
    public static final int[]   EDGE_COLORS   = new int[3];
    public int middleAlpha;

    public static final float[] EDGE_POSITIONS = new float[] {
            0.0F,
            0.5F,
            1.0F
    };

    public static final int[]   CORNER_COLORS  = new int[4];
    public int endAlpha;

    /**
     * The first two stops share position 0.0, so the first color gives way to the second at once.
     */
    public static final float[] CORNER_POSITIONS = new float[] {
            0.0F,
            0.0F,
            0.5F,
            1.0F
    };

    public ShadowPainter() {
        startAlpha = ColorUtils.setAlphaComponent(Color.BLACK, 68);
        middleAlpha = ColorUtils.setAlphaComponent(Color.BLACK, 20);
        endAlpha = ColorUtils.setAlphaComponent(Color.BLACK, 0);
        shadowPaint.setColor(startAlpha);
        clearPaint.setColor(0);
        cornerPaint = new Paint(4);
        cornerPaint.setStyle(Paint.Style.FILL);
        // The Paint copy constructor copies cornerPaint's current flags and style, and later
        // changes to cornerPaint do not reach edgePaint.
        edgePaint = new Paint(cornerPaint);
    }
}
