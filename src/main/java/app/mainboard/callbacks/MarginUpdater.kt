/*
 * Writes an incoming value into one margin of a shared ConstraintLayout.LayoutParams, then
 * requests a layout of the fragment's view so the change takes effect.
 */
package app.mainboard.callbacks

import androidx.constraintlayout.widget.ConstraintLayout
import analytics.Analytics

// id 0 sets the bottom margin, any other value the top margin.
class MarginUpdater(private val params: ConstraintLayout.LayoutParams,
    val fragment: TrackSelectionFragment,
    private val id: Int,
    ) : (Int?) -> Unit {
    override fun invoke(bubbleColor: Int?) {
        when (id) {
            0 -> {
                // A null value throws here; requestLayout is skipped while the fragment has no
                // view.
                params.bottomMargin = bubbleColor!!
                fragment.view?.requestLayout()
            }

            else -> {
                Analytics.log()
                params.topMargin = bubbleColor!!
                fragment.view?.requestLayout()
            }
        }
    }
}
