/*
 * Records which radio button was checked by writing 22, 99 or 11 into a shared IntRef, which other
 * code can read later.
 */
package app.ui

import android.widget.RadioGroup
import kotlin.jvm.internal.Ref

class RadioCheckListener2 : RadioGroup.OnCheckedChangeListener {
    @JvmField val selection: Ref.IntRef

    constructor(selectionImpl: Ref.IntRef) {
        selection = selectionImpl
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Any other checked id, including -1 when the group is cleared, leaves the previous value
        // unchanged.
        when (checkedId) {
            2131363481 -> selection.element = 22
            2131363484 -> selection.element = 99
            2131363478 -> selection.element = 11
        }
    }
}
