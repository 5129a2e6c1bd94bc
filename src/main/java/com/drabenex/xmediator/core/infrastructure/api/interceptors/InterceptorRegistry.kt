/*
 * Acts as one OkHttp interceptor that runs a changeable set of registered interceptors in the
 * set's sort order, then hands off to the real chain. Each intercept call takes a snapshot of the
 * set. An inner chain moves an index forward on every proceed, passing itself to the next
 * registered interceptor, and calls the outer chain once all have run.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import java.util.SortedSet
import java.util.concurrent.ConcurrentSkipListSet
import kotlin.reflect.KClass
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

internal object InterceptorRegistry : Interceptor {

    /**
     * The skip-list set stays sorted and allows register and unregister while requests run.
     * Entries that compare as equal are kept only once.
     */
    private val interceptors = ConcurrentSkipListSet<PrioritizedInterceptor>()

    override fun intercept(chain: Interceptor.Chain): Response {
        // Copying means interceptors registered or removed during a request do not affect that
        // request.
        val sortedInterceptors: SortedSet<PrioritizedInterceptor> = interceptors.toSortedSet()
        val interceptorChain = InterceptorChain(chain, sortedInterceptors)

        return interceptorChain.proceed(chain.request())
    }

    private class InterceptorChain(
        private val chain: Interceptor.Chain,
        private val interceptors: SortedSet<PrioritizedInterceptor>,
    ) : Interceptor.Chain by chain {

        /**
         * Starts at -1 so the first proceed reaches element 0. With two interceptors, proceed
         * calls 1 and 2 run them and call 3 goes to the real chain. The index is never reset, so
         * every proceed moves one step further.
         */
        private var index: Int = -1
        private var request: Request = chain.request()

        override fun proceed(request: Request): Response {
            index += 1
            return if (index >= interceptors.size) {
                chain.proceed(request)
            } else {
                this.request = request
                interceptors.elementAt(index).interceptor.intercept(this)
            }
        }

        /**
         * Returns the latest request passed to proceed, so later interceptors see changes made by
         * earlier ones.
         */
        override fun request(): Request = request
    }

    fun register(interceptor: Interceptor) {
        // Priority is looked up from the interceptor's runtime class.
        val priority = InterceptorPriority.priorityOf(interceptor::class)
        interceptors.add(PrioritizedInterceptor(priority, interceptor))
    }

    /**
     * Matches exact runtime classes only, so instances of subclasses stay registered.
     */
    fun unregister(interceptorClass: KClass<*>) {
        interceptors.removeAll { isOfClass(interceptorClass, it) }
    }

    private fun isOfClass(clazz: KClass<*>, entry: PrioritizedInterceptor): Boolean =
        entry.interceptor::class == clazz
}
