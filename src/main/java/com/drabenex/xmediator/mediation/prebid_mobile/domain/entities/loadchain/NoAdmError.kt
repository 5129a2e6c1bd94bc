/*
 * A validation step that fails with RequestFailed(100100) unless custom_targeting is a map holding
 * non-null values under both bid_adm and bid_adm_url; a missing custom_targeting also fails.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain

import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal class NoAdmError : LoadParamsError() {

    override fun isInvalid(map: Map<String, Any?>?): Boolean {
        @Suppress("UNCHECKED_CAST")
        val customTargeting = map?.get("custom_targeting") as? Map<String, Any?>
        return customTargeting == null ||
                customTargeting["bid_adm"] as String? == null ||
                customTargeting["bid_adm_url"] == null
    }

    override fun createError(): AdapterLoadError = AdapterLoadError.RequestFailed(100100)
}
