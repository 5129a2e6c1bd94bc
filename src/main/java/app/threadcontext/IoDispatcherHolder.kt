package app.threadcontext

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatcher that the library loads and sorts run on: kotlinx's IO dispatcher. */
object IoDispatcherHolder {
    @JvmField val dispatcher: CoroutineDispatcher = Dispatchers.IO
    @JvmField val instance: CoroutineDispatcher = dispatcher
}
