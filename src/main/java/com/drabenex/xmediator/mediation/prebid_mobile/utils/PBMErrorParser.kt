/*
 * Turns a raw error string into a PBMError by offering it to an ordered list of processors. It
 * falls back to a generic error when no processor matches or the string is null.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.utils

import com.drabenex.xmediator.mediation.prebid_mobile.domain.error.ErrorInternalGeneric
import com.drabenex.xmediator.mediation.prebid_mobile.domain.error.ErrorInternalPlayer
import com.drabenex.xmediator.mediation.prebid_mobile.domain.error.ErrorInternalResponse
import com.drabenex.xmediator.mediation.prebid_mobile.domain.error.ErrorInternalVast
import com.drabenex.xmediator.mediation.prebid_mobile.domain.error.ErrorInternalVideo
import com.drabenex.xmediator.mediation.prebid_mobile.domain.error.PBMError
import com.drabenex.xmediator.mediation.prebid_mobile.domain.error.PBMErrorProcessor
import java.util.Locale

internal object PBMErrorParser {

    private val errorProcessors: List<PBMErrorProcessor> by lazy {
        listOf(
            ErrorInternalVideo(),
            ErrorInternalVast(),
            ErrorInternalResponse(),
            ErrorInternalPlayer(),
            ErrorInternalGeneric(),
        )
    }

    fun parse(pbmError: String?): PBMError {
        if (pbmError != null) {
            // Every processor runs, but only the first non-null result in list order is used, so
            // earlier entries take precedence.
            val processed = errorProcessors.mapNotNull { it.process(pbmError) }

            if (processed.isNotEmpty()) {
                return processed.first()
            }
        }

        val code = 100199
        // For example, "Failed To Load Ad Because Of Timeout" becomes
        // "failed_to_load_ad_because_of", and a null input gives "unknown".
        val message = pbmError?.lowercase(Locale.ROOT)?.split(" ")?.take(6)?.joinToString("_") ?: "unknown"
        return PBMError(code, message, pbmError)
    }
}
