// SuspendLambda and throwOnFailure are internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.tasks2

import app.callbacks.DispatchFunction2
import app.callbacks.SortComparator
import java.util.Collections
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlinx.coroutines.CoroutineScope

/**
 * One SuspendLambda class stands in for several coroutine bodies, and kind picks which one runs.
 * Kinds 2 and 3 sort host.videos in place before handing the list to the adapter. Every other kind
 * hands the list over as it is.
 */
class ListDateCoroutine(host: VideoListFragment, completion: Continuation<*>?, kind: Int) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {
    val kind: Int
    val host: VideoListFragment
    /**
     * This is the resume point of the state machine. It is 0 before the first run and 1 once
     * setListDate has been called, and any other value makes invokeSuspend throw.
     */
    var label: Int = 0

    init {
        this.kind = kind
        this.host = host
    }

    /**
     * Builds a fresh instance with the same host and kind for each start, so label begins at 0.
     * Kinds 0 to 6 keep their number, and any other kind becomes 7. The receiver value is not
     * kept.
     */
    override fun create(`value`: Any?, completion: Continuation<*>): Continuation<Unit> {
        when (kind) {
            0 -> return ListDateCoroutine(host, completion, 0)
            1 -> return ListDateCoroutine(host, completion, 1)
            2 -> return ListDateCoroutine(host, completion, 2)
            3 -> return ListDateCoroutine(host, completion, 3)
            4 -> return ListDateCoroutine(host, completion, 4)
            5 -> return ListDateCoroutine(host, completion, 5)
            6 -> return ListDateCoroutine(host, completion, 6)
            else -> return ListDateCoroutine(host, completion, 7)
        }
    }

    @Override
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Each call starts a new instance through create and runs it at once with a successful
        // Unit result. The first argument must be a CoroutineScope, or the cast throws.
        when (kind) {
            0 -> return (create(p1 as CoroutineScope, p2 as Continuation<*>) as ListDateCoroutine).invokeSuspend(Result.success(Unit))
            1 -> return (create(p1 as CoroutineScope, p2 as Continuation<*>) as ListDateCoroutine).invokeSuspend(Result.success(Unit))
            2 -> return (create(p1 as CoroutineScope, p2 as Continuation<*>) as ListDateCoroutine).invokeSuspend(Result.success(Unit))
            3 -> return (create(p1 as CoroutineScope, p2 as Continuation<*>) as ListDateCoroutine).invokeSuspend(Result.success(Unit))
            4 -> return (create(p1 as CoroutineScope, p2 as Continuation<*>) as ListDateCoroutine).invokeSuspend(Result.success(Unit))
            5 -> return (create(p1 as CoroutineScope, p2 as Continuation<*>) as ListDateCoroutine).invokeSuspend(Result.success(Unit))
            6 -> return (create(p1 as CoroutineScope, p2 as Continuation<*>) as ListDateCoroutine).invokeSuspend(Result.success(Unit))
            else -> return (create(p1 as CoroutineScope, p2 as Continuation<*>) as ListDateCoroutine).invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * Returns COROUTINE_SUSPENDED while setListDate is still pending, and Unit once the work is
     * done.
     */
    override fun invokeSuspend(result: Result<Any?>): Any {
        when (kind) {
            2 ->{
                val adapter = host.adapter
                val videos = host.videos
                val coroutineSuspended = COROUTINE_SUSPENDED
                var sort_by: Int
                var is_ascending: Boolean
                // On resume, label 1 means the adapter call has finished. A failed result is
                // rethrown, and otherwise the method ends with Unit without sorting again.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // The list is sorted in place before the adapter sees it, so host.videos
                    // itself is reordered.
                    Collections.sort(videos, SortComparator(DispatchFunction2(12), 9))
                    sort_by = host.pendingSort
                    is_ascending = host.viewModel.ascending
                    // The label is set before the call so that when the adapter later resumes this
                    // continuation, the label 1 branch runs and the sort and call are not
                    // repeated.
                    label = 1
                    // If the adapter suspends, the marker is passed upward and this coroutine
                    // waits. Any other return means the call finished right away, so the method
                    // falls through to Unit.
                    if (adapter.setListDate(videos, sort_by, is_ascending, this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                return Unit
            }
            3 -> {
                val adapter = host.adapter
                val videos = host.videos
                val coroutineSuspended = COROUTINE_SUSPENDED
                var sort_by: Int
                var is_ascending: Boolean
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.throwOnFailure()
                } else {
                    result.throwOnFailure()
                    // Kind 3 sorts with the reverse order of a comparator built from different
                    // arguments than kind 2's.
                    Collections.sort(videos, Collections.reverseOrder(SortComparator(DispatchFunction2(13), 10)))
                    sort_by = host.pendingSort
                    is_ascending = host.viewModel.ascending
                    label = 1
                    if (adapter.setListDate(videos, sort_by, is_ascending, this) === coroutineSuspended) {
                        return coroutineSuspended
                    }
                }
                return Unit
            }
            else ->{
                // Kinds 0, 1 and 4 to 7 all share this path, which hands the list over unsorted.
                val suspended = COROUTINE_SUSPENDED
                when (label) {
                    0 -> {
                        result.throwOnFailure()
                        val adapter = host.adapter
                        val videos = host.videos
                        // The sort key and direction are read once, when the coroutine first runs.
                        // Later changes to pendingSort or ascending do not affect a call already
                        // in progress.
                        val sort_by = host.pendingSort
                        val is_ascending = host.viewModel.ascending
                        label = 1
                        if (adapter.setListDate(videos, sort_by, is_ascending, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> result.throwOnFailure()
                    else -> throw java.lang.IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                return Unit
            }
        }
    }
}
