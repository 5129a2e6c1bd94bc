package helpers

import android.view.View
import callbacks.MenuSheetCallback

/**
 * One option row of the options menu sheet; [index] is the option's number.
 */
class MenuItemClickListener(private val menuCallback: MenuSheetCallback, private val index: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        menuCallback.onOptionSelected(index)
    }
}
