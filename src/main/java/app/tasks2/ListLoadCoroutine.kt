// SuspendLambda and throwOnFailure are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.tasks2

import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.binding.FolderBinding
import app.binding.SearchResultsBinding
import java.util.ArrayList
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.AlbumFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.ArtistFragment
import musicplayer.hdvideoplayer.backgroundmusic.fragments.mainboard.FolderFragment

/**
 * One SuspendLambda class serves four loaders, and kind picks which one runs. target and source
 * hold a view or fragment and a binding, with types that depend on kind. Each kind hands items to
 * a ListApplyCoroutine launched on the main dispatcher.
 */
class ListLoadCoroutine(kind: Int, target: Any?, source: Any?, items: ArrayList<*>?, completion: Continuation<*>?) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    val kind:Int
    val target:Any?
    val source:Any?
    val items:ArrayList<*>?
    var scope:Any? = null

    init {
        this.kind = kind
        this.target = target
        this.source = source
        this.items = items
    }

    /**
     * This constructor only reorders its arguments: the fragment becomes target and the binding
     * becomes source.
     */
    constructor(fragment: Fragment, items: ArrayList<*>?, binding: ViewBinding, completion: Continuation<*>?, kind: Int) : this(kind, fragment, binding, items, completion)

    /**
     * Casts target and source to the types each kind expects, so a mismatch fails here with a
     * ClassCastException. The receiver scope is stored in scope, and invokeSuspend launches into
     * it.
     */
    override fun create(`value`: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (this.kind) {
            // Kind 0 is the only kind whose target is a ProgressBar and whose source is a
            // VideoListFragment.
            0 -> return ListLoadCoroutine(0, target as ProgressBar, source as VideoListFragment, items, completion).also(
                block = { it.scope = value })
            1 -> return ListLoadCoroutine(target as AlbumFragment, items, source as SearchResultsBinding, completion, 1).also(
                block = { it.scope = value })
            2 -> return ListLoadCoroutine(2, target as ArtistFragment, source as SearchResultsBinding, items, completion).also(
                block = { it.scope = value })
            else -> return ListLoadCoroutine(target as FolderFragment, items, source as FolderBinding, completion, 3).also(
                block = { it.scope = value })
        }
    }

    @Override
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each call starts a new instance through create, which fills in scope, then runs it with
        // a successful Unit result.
        when (this.kind) {
            0 -> return (create(p1 as CoroutineScope, p2 as Continuation<*>) as ListLoadCoroutine).invokeSuspend(Result.success(Unit))
            1 -> return (create(p1 as CoroutineScope, p2 as Continuation<*>) as ListLoadCoroutine).invokeSuspend(Result.success(Unit))
            2 -> return (create(p1 as CoroutineScope, p2 as Continuation<*>) as ListLoadCoroutine).invokeSuspend(Result.success(Unit))
            else -> return (create(p1 as CoroutineScope, p2 as Continuation<*>) as ListLoadCoroutine).invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * No branch suspends. Each one launches its child and returns Unit at once, without waiting
     * for the main-thread work to finish.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val binding = this.source
        val fragment = this.target

        when (this.kind) {
            0 -> {
                // scope is only set by create, so running an instance that was not made through
                // create fails on this cast.
                val coroutineScope = this.scope as CoroutineScope;
                result.throwOnFailure()
                val binder2 = fragment as ProgressBar
                val fragment2 = binding as VideoListFragment
                // Each branch passes a null completion, and launch supplies the child's own
                // continuation.
                coroutineScope.launch(Dispatchers.Main, block = ListApplyCoroutine(items, binder2, fragment2, null, 0) as suspend CoroutineScope.() -> Unit)
                return Unit
            }
            1 -> {
                val coroutineScope = this.scope as CoroutineScope;
                result.throwOnFailure()
                // items is passed on even when it is null. Only kind 2 checks it.
                coroutineScope.launch(Dispatchers.Main, block = ListApplyCoroutine(3, fragment as AlbumFragment, binding as SearchResultsBinding, items, null) as suspend CoroutineScope.() -> Unit)
                return Unit
            }
            2 -> {
                val fragment = fragment as ArtistFragment
                val current = this.scope as CoroutineScope;
                result.throwOnFailure()
                // When items is null, kind 2 assigns nothing and launches nothing. Otherwise
                // artistItems and filteredArtists end up pointing at the same list object.
                if (items != null) {
                    // These fields are set on the current dispatcher, before the main-thread child
                    // starts.
                    fragment.artistItems = items
                    fragment.filteredArtists = items
                    val binder = binding as SearchResultsBinding
                    current.launch(Dispatchers.Main, block = ListApplyCoroutine(4, binder, fragment, items, null) as suspend CoroutineScope.() -> Unit)
                }
                return Unit
            }
            else ->{
                val coroutineScope = this.scope as CoroutineScope;
                result.throwOnFailure()
                val fragment2 = fragment as FolderFragment
                // Kind 3 and any other kind above 2 land here and expect a FolderFragment target
                // and a FolderBinding source.
                coroutineScope.launch(Dispatchers.Main, block = ListApplyCoroutine(5, fragment2, binding as FolderBinding, items, null) as suspend CoroutineScope.() -> Unit)
                return Unit
            }
        }
    }
}
