/*
 * Base for the chain's success steps. Its create looks up the subclass key inside the
 * custom_targeting map and, when a value is there, builds PrebidMobileLoadParams from it.
 * Otherwise it passes the call unchanged to nextCreator. Subclasses only name the key and turn the
 * string into a BidAdm.
 */
package com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.loadchain

import com.drabenex.xmediator.core.domain.core.Either
import com.drabenex.xmediator.core.domain.core.success
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.mediation.prebid_mobile.domain.BidAdm
import com.drabenex.xmediator.mediation.prebid_mobile.domain.entities.PrebidMobileLoadParams

internal abstract class LoadParamsSuccess : LoadParamsChain {

    /**
     * Typed LoadParamsChain, so a success step may hand over to another success step or to a
     * validation step.
     */
    lateinit var nextCreator: LoadParamsChain

    lateinit var logTag: String

    override fun create(
        logTag: String,
        customParams: Map<String, Any?>?,
        isDebug: Boolean,
    ): Either<AdapterLoadError, PrebidMobileLoadParams> {
        // Stored before createBidAdm runs, since subclasses read this field to build their BidAdm.
        this.logTag = logTag
        @Suppress("UNCHECKED_CAST")
        val customTargeting = customParams?.get("custom_targeting") as? Map<String, Any?>
        val bidAdm = customTargeting?.get(getKey()) as String?
        return if (bidAdm != null && customParams != null) {
            @Suppress("UNCHECKED_CAST")
            val targeting = customParams["custom_targeting"] as Map<String, Any?>
            val isTest = customParams["test"]?.toString().toBoolean()
            // A missing vast_strategy becomes an empty string rather than null.
            val vastVersionStrategy = customParams["vast_strategy"]?.toString() ?: ""
            val bidAdmData = targeting[getKey()] as String
            success(PrebidMobileLoadParams(createBidAdm(bidAdmData), isDebug, vastVersionStrategy))
        } else {
            nextCreator.create(logTag, customParams, isDebug)
        }
    }

    abstract fun getKey(): String
    abstract fun createBidAdm(bidAdm: String): BidAdm
}
