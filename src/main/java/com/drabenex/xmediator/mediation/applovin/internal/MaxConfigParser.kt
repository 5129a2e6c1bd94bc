/*
 * Turns a raw parameter map into PostbidParams. It fails with InvalidConfiguration only when
 * "adunit_id" is missing or is not a String, and every other key is optional.
 */
package com.drabenex.xmediator.mediation.applovin.internal

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.error
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError

internal object MaxConfigParser {

    fun parse(params: Map<String, Any?>): Either<AdapterLoadError, PostbidParams> {
        val adUnitId = (params["adunit_id"] as? String)
            ?: return AdapterLoadError.InvalidConfiguration.error()

        val adapterAdSpace = params["adapter_ad_space"]?.toString()
        val apsSlotId = params["aps_slot_id"]?.toString()
        // Both flags go through toString().toBoolean(), so a missing key gives false and only the
        // text "true" in any case gives true. Either flag being true enables auto-refresh.
        val adapterAutoRefreshEnabled = params["adapter_max_enable_autorefresh"]?.toString().toBoolean()
        val togglesAutoRefreshEnabled = params["enable_autorefresh"]?.toString().toBoolean()
        // Only the presence of this key matters: when it is absent, fixAutoRefresh is true, and
        // its value is never read.
        val shouldFixAutoRefreshEnabledState = params.containsKey("adapter_max_fix_autorefresh_disabled").not()
        // Non-String entries in "lep" are dropped, and a missing or non-map value gives an empty
        // map.
        val extraParams = (params["lep"] as? Map<String, Any>)?.filterValues { it is String }?.mapValues { it.value.toString() } ?: mapOf()

        return PostbidParams(
            adUnitId = adUnitId,
            adSpace = adapterAdSpace,
            apsSlotId = apsSlotId,
            maxEnableAutorefresh = adapterAutoRefreshEnabled || togglesAutoRefreshEnabled,
            fixAutoRefresh = shouldFixAutoRefreshEnabledState,
            loadExtraParams = extraParams
        ).success()
    }
}
