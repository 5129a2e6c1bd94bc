package app.callbacks

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment

/**
 * Follows the selection mode of a track list (the adapter's isSelectionEnable): while selecting,
 * the sort icons and the title give way to the select-all, menu and ripple buttons and the count;
 * afterwards the normal bar comes back. kind only tells the album (1) and artist (2) screens apart.
 */
class SelectionModeCallback(
    private val sortIcon: View?,
    private val secondIcon: View?,
    private val titleView: View?,
    private val selectAllView: View?,
    private val menuView: View?,
    private val rippleView: View?,
    private val countText: TextView?,
    private val fragment: Fragment,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val selecting = value == true
        val normal = if (selecting) View.GONE else View.VISIBLE
        val selection = if (selecting) View.VISIBLE else View.GONE
        sortIcon?.visibility = normal
        secondIcon?.visibility = normal
        titleView?.visibility = normal
        selectAllView?.visibility = selection
        menuView?.visibility = selection
        rippleView?.visibility = selection
        countText?.visibility = selection
    }
}
