/*
 * A dialog button listener that dismisses the optional dialog and then reports a fixed boolean
 * with the current string from a shared ObjectRef. Kind 0 reports false and every other kind
 * reports true.
 */
package app.ui

import android.app.AlertDialog
import android.view.View
import kotlin.jvm.internal.Ref

class DialogButtonListener2 : View.OnClickListener {
    @JvmField val dialog: AlertDialog?
    @JvmField val onResult: (Boolean, String) -> Any?
    @JvmField val resultHolder: Ref.ObjectRef<String>

    // 0 reports false, any other value reports true
    @JvmField val kind: Int

    constructor(dialogInstance: AlertDialog?, listener: (Boolean, String) -> Any?, holder: Ref.ObjectRef<String>, kind: Int) {
        this.kind = kind
        dialog = dialogInstance
        onResult = listener
        resultHolder = holder
    }

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                dialog?.dismiss()
                // The holder is read at click time, so a string set after construction is the one
                // reported. A null element throws here, after the dialog is already dismissed.
                onResult.invoke(false, resultHolder.element!!)
            }

            else -> {
                dialog?.dismiss()
                onResult.invoke(true, resultHolder.element!!)
            }
        }
    }
}
