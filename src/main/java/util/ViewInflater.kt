package util

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * Inflates a list item layout with the parent's context. The last argument names the call in the
 * message of the exception that a failed inflate throws.
 */
object ViewInflater {
    @JvmStatic
    @JvmOverloads
    fun inflate(
        parent: ViewGroup, @LayoutRes layout: Int, root: ViewGroup?, attachToRoot: Boolean,
        callName: String = "inflate(...)"
    ): View {
        val view = LayoutInflater.from(parent.context).inflate(layout, root, attachToRoot)
        return requireNotNull(view) { callName }
    }
}
