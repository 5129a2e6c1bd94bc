/*
 * Parses the per-ad config map into the spot id, optional keywords, mute setting and consent that
 * the adapters use, and fails with InvalidConfiguration when the spot id is missing or blank.
 */
package com.drabenex.xmediator.mediation.fyber

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal data class FyberLoadParams(
    val spotId: String,
    val keywords: String?,
    val muteVideo: Boolean?,
    val consent: Consent
) {
    companion object {
        fun createFrom(
            params: Map<String, Any?>
        ): Either<AdapterLoadError, FyberLoadParams> {
            val spotId = (params["spot_id"])?.toString()
            val keywords = (params["keywords"])?.toString()
            // Stays null when mute_video is absent, which makes the adapter skip setMuteVideo; "1"
            // parses as false because only "true" counts.
            val muteVideo = (params["mute_video"])?.toString()?.toBoolean()
            val consent = Consent.createFrom(params)
            return if (spotId != null && spotId.isNotBlank())
                success(
                    FyberLoadParams(
                        spotId,
                        keywords,
                        muteVideo,
                        consent
                    )
                )
            else error(AdapterLoadError.InvalidConfiguration)
        }
    }
}
