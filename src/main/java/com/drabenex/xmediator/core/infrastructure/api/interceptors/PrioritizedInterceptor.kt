/*
 * Orders wrapped interceptors by ascending priority. On equal priority, equal interceptors compare
 * as zero, two of the same class are ordered by hash code, and interceptors of different classes
 * by fully qualified class name. As a result, a sorted set can hold several distinct interceptors
 * that share one priority.
 */
package com.drabenex.xmediator.core.infrastructure.api.interceptors

import okhttp3.Interceptor

class PrioritizedInterceptor(val priority: Int, val interceptor: Interceptor): Comparable<PrioritizedInterceptor> {
    override fun compareTo(other: PrioritizedInterceptor): Int {
        val priorities = priority.compareTo(other.priority)

        return if (priorities != 0) {
            priorities
        } else {
            if (interceptor == other.interceptor) {
                0
            } else if (interceptor::class == other.interceptor::class) {
                interceptor.hashCode().compareTo(other.interceptor.hashCode())
            } else {
                interceptor::class.java.name.compareTo(other.interceptor::class.java.name)
            }
        }
    }
}
