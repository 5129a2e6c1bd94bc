package com.drabenex.xmediator.core.domain.waterfall.entities.result

/**
 * The mediation an instance is served through, by the key the server gives ("med_key"). An
 * instance without a key is served by the SDK itself (X3M).
 */
data class MediationKey(val value: String) {
    override fun toString(): String = value

    companion object MediationKeyParser {
        val X3M = MediationKey("x3m")

        fun parse(value: Any?): MediationKey =
            value?.toString()?.takeIf { it.isNotBlank() }?.let { MediationKey(it.lowercase()) } ?: X3M
    }
}
