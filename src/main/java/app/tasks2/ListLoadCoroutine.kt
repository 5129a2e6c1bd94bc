@file:Suppress("UNCHECKED_CAST")

package app.tasks2

import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.util.ArrayList
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Suspend block taking the scope it runs in; kind picks which target and source types the casts
 * below expect. Kind 0 (the folder's video list) is the one the tree creates (CaseObserver kind
 * 3); kinds 1 to 3 (the albums, artists and folders screens) were started by observers that
 * nothing creates, and their apply steps exist nowhere: those screens load their lists themselves.
 */
class ListLoadCoroutine(kind: Int, target: Any?, source: Any?, items: ArrayList<*>?, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    val kind:Int
    val target:Any?
    val source:Any?
    val items:ArrayList<*>?

    init {
        this.kind = kind
        this.target = target
        this.source = source
        this.items = items
    }

    /**
     * Swaps argument order: the fragment becomes target and the binding becomes source, matching
     * the primary constructor's target and source slots.
     */
    constructor(fragment: Fragment, items: ArrayList<*>?, binding: ViewBinding, completion: Continuation<*>?, kind: Int) : this(kind, fragment, binding, items, completion)

    /**
     * Never suspends: the apply step is launched on the main dispatcher and this returns at once.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (this.kind) {
            0 -> {
                val binder2 = target as ProgressBar
                val fragment2 = source as VideoListFragment
                scope.launch(Dispatchers.Main) { fragment2.showFolderVideos(items, binder2) }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
