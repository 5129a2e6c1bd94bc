package app.activity

import androidx.fragment.app.Fragment

/**
 * The owner lambda of an activity-scoped view model: gives the host activity of the fragment it holds
 * (kind only tells the lambdas apart). requireActivity throws IllegalStateException when the fragment
 * is not attached. An activity given in place of a fragment is its own owner.
 */
class ActivityLazyProvider(@JvmField val fragment: Any, @JvmField val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (fragment) {
        is Fragment -> fragment.requireActivity()
        else -> fragment
    }
}
