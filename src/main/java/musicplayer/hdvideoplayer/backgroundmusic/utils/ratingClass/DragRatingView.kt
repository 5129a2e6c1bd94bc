/*
 * Measures itself as five equal cells, draws a star path in each and fills the cells below the
 * rating. It maps a touch's x position to a cell. Both setRating and touches go through update,
 * which ignores an unchanged value, redraws and then calls the listener, with fromUser telling the
 * two sources apart.
 */
package musicplayer.hdvideoplayer.backgroundmusic.utils.ratingClass

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.cos
import kotlin.math.sin

/**
 * Five stars that the user taps or drags across to rate from 0 to 5; the listener hears the old
 * and the new rating whenever it changes.
 */
class DragRatingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    fun interface RatingChangeListener {
        fun onRatingChanged(oldRating: Int, newRating: Int, fromUser: Boolean)
    }

    private val filled = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFFFC107.toInt() }
    private val empty = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x66FFFFFF }
    private val star = Path()
    private var callback: RatingChangeListener? = null

    var rating: Int = 0
        private set

    fun setCallback(listener: RatingChangeListener?) {
        callback = listener
    }

    fun setRating(value: Float) {
        // The fraction is truncated and the result clamped, so 3.7 gives 3 and 8 gives 5.
        update(value.toInt().coerceIn(0, STARS), false)
    }

    private fun update(newRating: Int, fromUser: Boolean) {
        if (newRating == rating) return
        val old = rating
        rating = newRating
        invalidate()
        callback?.onRatingChanged(old, newRating, fromUser)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The wanted size is five 40dp cells by 40dp; resolveSize lets the parent's measure spec
        // shrink or fix it.
        val size = (40 * resources.displayMetrics.density).toInt()
        setMeasuredDimension(
            resolveSize(size * STARS, widthMeasureSpec),
            resolveSize(size, heightMeasureSpec)
        )
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                val cell = width.toFloat() / STARS
                // A touch inside cell k, counted from 0, gives rating k+1. With a width of 500
                // each cell is 100, so x=250 gives 3.5, which becomes 3. x=-50 gives 0.5, which
                // becomes 0, so dragging past the left edge clears the rating. The cell > 0 check
                // skips touches that arrive before layout.
                if (cell > 0) update((event.x / cell + 1).toInt().coerceIn(0, STARS), true)
                if (event.actionMasked == MotionEvent.ACTION_UP) performClick()
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    override fun performClick(): Boolean = super.performClick()

    override fun onDraw(canvas: Canvas) {
        val cell = width.toFloat() / STARS
        // The radius is 0.45 of the smaller of the cell width and the height, so each star fits
        // inside its own cell.
        val radius = minOf(cell, height.toFloat()) * 0.45f
        for (i in 0 until STARS) {
            star.reset()
            val cx = cell * i + cell / 2
            val cy = height / 2f
            // Ten points, 36 degrees apart, alternate between the outer radius and 0.45 of it,
            // starting straight up at -90 degrees.
            for (p in 0 until 10) {
                val r = if (p % 2 == 0) radius else radius * 0.45f
                val angle = Math.PI / 5 * p - Math.PI / 2
                val x = cx + (r * cos(angle)).toFloat()
                val y = cy + (r * sin(angle)).toFloat()
                if (p == 0) star.moveTo(x, y) else star.lineTo(x, y)
            }
            star.close()
            canvas.drawPath(star, if (i < rating) filled else empty)
        }
    }

    companion object {
        private const val STARS = 5
    }
}
