/*
 * Marks a setting as unchanged, or updated to a value that may be null.
 */
package com.drabenex.xmediator.core.domain.mediation

sealed class MediationAdapterProperty<out T> {
    /**
     * Typed Nothing, so covariance lets it stand for any T.
     */
    object Unchanged : MediationAdapterProperty<Nothing>()

    data class Updated<T>(val value: T) : MediationAdapterProperty<T>()
}
