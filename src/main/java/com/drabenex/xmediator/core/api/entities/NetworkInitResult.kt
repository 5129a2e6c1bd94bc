/*
 * Records how one network's adapter initialization ended, by network name. The create factory
 * turns an Either from adapter init into either Success, which keeps only the name, or Failure,
 * which also keeps the AdapterLoadError.
 */
package com.drabenex.xmediator.core.api.entities

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

/**
 * How one network's adapter initialization ended.
 */
sealed class NetworkInitResult {
    abstract val name: String

    data class Success(override val name: String) : NetworkInitResult()

    data class Failure(override val name: String, val error: AdapterLoadError) : NetworkInitResult()

    companion object {
        /**
         * The when statement covers both Either cases. The success value is discarded, and only
         * the error side's payload is kept.
         */
        @JvmStatic
        fun create(name: String, result: Either<AdapterLoadError, *>): NetworkInitResult =
            when (result) {
                is Either.Error -> Failure(name, result.error)
                is Either.Success -> Success(name)
            }
    }
}
