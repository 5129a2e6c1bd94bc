package app.callbacks

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.Analytics

// A null layoutParams (the view is missing or not in a ConstraintLayout) leaves the margins alone.
class MarginUpdater(
    val layoutParams: ConstraintLayout.LayoutParams?,
    val view: View,
    val marginType: Int
) : (Int?) -> Unit {
    // marginType selects which margin is set and whether a log call comes first
    override fun invoke(value: Int?) {
        // Types 0, 2, 4 and 1, 5, 9 log before updating. Type 3 and types 6, 7 set the top margin
        // without logging. Type 8 and all others set the bottom margin.
        when (marginType) {
            0, 2, 4 -> {
                Analytics.log()
                // A null value throws, so every caller must pass a margin.
                layoutParams?.bottomMargin = value!!
                view.requestLayout()
            }
            1, 5, 9 -> {
                Analytics.log()
                layoutParams?.topMargin = value!!
                view.requestLayout()
            }
            3 -> {
                layoutParams?.topMargin = value!!
                view.requestLayout()
            }
            6, 7 -> {
                layoutParams?.topMargin = value!!
                view.requestLayout()
            }
            8 -> {
                layoutParams?.bottomMargin = value!!
                view.requestLayout()
            }
            else -> {
                layoutParams?.bottomMargin = value!!
                view.requestLayout()
            }
        }
    }
}
