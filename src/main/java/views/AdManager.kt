package views

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The splash screen's views (kind 5): its root, the Next button, the loading text and the ad
 * container, looked up by SplashFragment.
 */
class AdManager(
    val rootView: View,
    val button: Button,
    val textView: TextView,
    val adView: View,
    val rootLayout: ConstraintLayout,
    val kind: Int
)
