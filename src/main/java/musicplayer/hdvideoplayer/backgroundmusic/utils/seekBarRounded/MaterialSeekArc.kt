/*
 * Draws a faint full-circle track, then a white round-capped arc running clockwise from the top.
 * Setting max or progress redraws the view, and progress is clamped when it is set.
 */
package musicplayer.hdvideoplayer.backgroundmusic.utils.seekBarRounded

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * The round progress of the themed player layouts: a track circle and, over it, an arc from the
 * top that covers progress / max of the circle.
 */
class MaterialSeekArc @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val strokeWidth = 4f * resources.displayMetrics.density
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@MaterialSeekArc.strokeWidth
        color = Color.argb(60, 255, 255, 255)
    }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = this@MaterialSeekArc.strokeWidth
        strokeCap = Paint.Cap.ROUND
        color = Color.WHITE
    }
    private val arcBounds = RectF()

    var max: Int = 100
        set(value) {
            field = value
            invalidate()
        }

    var progress: Int = 0
        set(value) {
            // With max 100, setting 150 stores 100. A max of 0 or less forces progress to 0.
            field = value.coerceIn(0, if (max > 0) max else 0)
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centred on its path, so insetting by half the stroke width keeps the ring
        // inside the padding.
        val inset = strokeWidth / 2
        arcBounds.set(
            paddingLeft + inset,
            paddingTop + inset,
            width - paddingRight - inset,
            height - paddingBottom - inset
        )
        canvas.drawArc(arcBounds, 0f, 360f, false, trackPaint)
        if (max > 0) {
            // With progress 25 of 100 the arc sweeps 90 degrees, ending at the right side of the
            // circle.
            canvas.drawArc(arcBounds, -90f, 360f * progress / max, false, progressPaint)
        }
    }
}
