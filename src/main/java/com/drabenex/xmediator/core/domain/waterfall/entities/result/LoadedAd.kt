/*
 * Wraps an ad that loaded in a waterfall: the adapter holding it, the waterfall's
 * InternalLoadResult and the instance success that won. Ranking uses the InstanceValue of
 * successResult. Before comparing or printing, the ad pulls any updated load info from the
 * adapter, rewrites the success instance's eCPM and keeps internalResult and successResult in
 * step. When the adapter reports expiry, the ad hands itself to its owner listener. Summary pairs
 * the two results as given, with a text form and value equality.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationInfo
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterExpirationListener
import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.mediation.MediationAdapterProperty
import com.drabenex.xmediator.core.domain.mediation.adapters.AdapterLoadInfoProvider
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.utils.XMediatorToggles
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger

class LoadedAd(
    _internalLoadResult: InternalLoadResult,
    val adapter: Loadable,
    _successResult: InstanceResult2.Success
) : Comparable<LoadedAd>, AdapterExpirationListener {

    /**
     * Set by the holder of the ad; while it is null, expiry notifications are dropped.
     */
    var owner: ResultListener? = null
    /**
     * Replaced only inside refreshLoadInfo, with a copy that holds the updated instances.
     */
    var internalResult: InternalLoadResult = _internalLoadResult
        private set
    /**
     * Also overwritten by refreshLoadInfo with the first success of the refreshed result.
     */
    var successResult: InstanceResult2.Success = _successResult

    /**
     * Works only for adapters that implement AdapterLoadInfoProvider and whose updatedLoadInfo is
     * Updated; otherwise both results stay untouched. Each call reads the property again and
     * rebuilds the results from it.
     */
    internal fun refreshLoadInfo() {
        if (!XMediatorToggles.isAdapterLoadInfoProviderEnabled) {
            // nothing to refresh while the provider toggle is disabled
            return
        }

        val updateNotification = (adapter as? AdapterLoadInfoProvider)?.updatedLoadInfo
        if (updateNotification is MediationAdapterProperty.Updated<AdapterLoadInfo>) {
            XMediatorLogger.info(Category.adRepository) { describeUpdatedLoadInfo(loadedAd = this, updateNotification) }
            val newAdapterLoadInfo = updateNotification.value

            internalResult = internalResult.let { result ->
                // Map instance results with the updated ecpm
                val instances = result.instances.let { instanceResults ->
                    val updateableInstance =
                        instanceResults
                            .filterIsInstance<InstanceResult2.Success>()
                            .firstOrNull() // Assume there is only one instance success(loaded Ad) in instanceResults
                    // Only entries equal to the first success are rewritten; failures and other
                    // entries pass through, and with no success the list is kept as is.
                    if (updateableInstance != null) {
                        // Apply the ecpm from newAdapterLoadInfo
                        val updatedInstanceResults =
                            instanceResults.map { instanceResult ->
                                if (instanceResult == updateableInstance) { //only apply this to the success result
                                    applyReportedEcpm(updateableInstance, newAdapterLoadInfo)
                                } else {
                                    instanceResult
                                }
                            }
                        updatedInstanceResults
                    } else {
                        instanceResults
                    }
                }

                // Copy of the result with the updated instances
                val newResult =
                    result.copy(
                        instances = instances
                    )

                // Keep the success result in sync with the updated copy
                newResult.findFirstSuccess()?.let {
                    successResult = it
                }

                newResult // Replace InternalLoadResult with the updated copy
            }
        }
    }

    /**
     * With the expiration toggle on, equal ads compare as 0. Otherwise both sides refresh their
     * load info first, so ranking uses the current eCPM, and a tie becomes -1. Example: two ads
     * with priority 1 and eCPM 2.0 give -1 in either order. Comparing can therefore change both
     * ads' results.
     */
    override fun compareTo(other: LoadedAd): Int {
        return if (
            XMediatorToggles.isAdReportedExpirationEnabled &&
            this == other
        ) {
            0
        } else {
            refreshLoadInfo()
            refreshLoadInfo()
            val thisValue = InstanceValueMapper.toInstanceValue(successResult)
            // The other ad refreshes too, so both values come from the latest load info.
            other.refreshLoadInfo()
            val otherValue = InstanceValueMapper.toInstanceValue(other.successResult)
            return (thisValue.compareTo(otherValue))
                .takeIf { it != 0 }
                ?: -1
        }
    }

    /**
     * The expiry info itself is not used; the owner receives this ad, and nothing happens when
     * owner is null.
     */
    override fun onExpired(info: AdapterExpirationInfo) {
        owner?.onResult(this)
    }

    /**
     * Refreshes before reading, so the printed eCPM, priority and instance reflect any updated
     * load info; printing can therefore change internalResult and successResult.
     */
    override fun toString(): String {
        refreshLoadInfo()
        refreshLoadInfo()
        val instanceValue = InstanceValueMapper.toInstanceValue(successResult)
        val ecpm = instanceValue.ecpm
        val priority = instanceValue.priority
        refreshLoadInfo()
        val placementId = internalResult.placementId
        refreshLoadInfo()
        val adType = internalResult.adType.value
        refreshLoadInfo()
        val networkInstanceName = successResult.information.name
        refreshLoadInfo()
        return "placementId: $placementId adType: $adType name: $networkInstanceName instanceId: ${successResult.information.id} ecpm: $ecpm priority: $priority"
    }

    class Summary(
        val internalLoadResult: InternalLoadResult,
        val successResult: InstanceResult2.Success
    ) {
        override fun toString(): String {
            val information = successResult.information
            val instanceValue = InstanceValueMapper.toInstanceValue(successResult)
            val ecpm = instanceValue.ecpm
            val priority = instanceValue.priority

            // Prints adType whole, where LoadedAd.toString prints adType.value.
            return "[ placementId: ${internalLoadResult.placementId}, name: ${information.name} " +
                    "instanceId: ${information.id} " +
                    "priority: $priority " +
                    "ecpm: $ecpm " +
                    "adType: ${internalLoadResult.adType}]"
        }

        /**
         * Summary equality and hashing cover both results; no adapter is involved.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Summary) return false

            if (internalLoadResult != other.internalLoadResult) return false
            if (successResult != other.successResult) return false

            return true
        }

        override fun hashCode(): Int {
            var result = internalLoadResult.hashCode()
            result = 31 * result + successResult.hashCode()
            return result
        }
    } // Summary

    /**
     * Reads the current results without refreshing; hashCode uses the same three fields, so a
     * later refresh can change both.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadedAd) return false

        if (internalResult != other.internalResult) return false
        if (adapter != other.adapter) return false
        if (successResult != other.successResult) return false

        return true
    }

    override fun hashCode(): Int {
        var result = internalResult.hashCode()
        result = 31 * result + adapter.hashCode()
        result = 31 * result + successResult.hashCode()
        return result
    }

    companion object {
        /**
         * Builds the log line written when refreshLoadInfo picks up an Updated property. It names
         * the network and instance id and prints the notification with its own toString.
         */
        fun describeUpdatedLoadInfo(
            loadedAd: LoadedAd,
            updateNotification: MediationAdapterProperty<*>
        ): String {
            return buildString {
                append("Ad Network ")
                append(loadedAd.successResult.getNetworkName())
                append(" iid: ")
                append(loadedAd.successResult.information.id)
                append(" UpdatedLoadInfo: ")
                append(updateNotification)
            }
        }
    } // companion object
}
