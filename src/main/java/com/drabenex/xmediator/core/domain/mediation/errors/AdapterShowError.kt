package com.drabenex.xmediator.core.domain.mediation.errors

/**
 * Why an adapter could not show its ad.
 */
sealed class AdapterShowError {
    abstract val message: String?

    data class ShowFailed @JvmOverloads constructor(
        val adapterCode: Int? = null,
        val errorName: String? = null,
        val errorDescription: String? = null,
    ) : AdapterShowError() {
        override val message: String? get() = errorDescription ?: errorName
    }

    /**
     * The ad was blocked before showing (for example by an ad-quality check).
     */
    data class Blocked(override val message: String? = null) : AdapterShowError()
}
