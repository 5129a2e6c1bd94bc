package clicks

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A tap on a bottom sheet's background collapses the sheet; [kind] tells the sheets apart.
 */
class SheetClickListener(private val behavior: BottomSheetBehavior<*>?, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        behavior?.state = BottomSheetBehavior.STATE_COLLAPSED
    }
}
