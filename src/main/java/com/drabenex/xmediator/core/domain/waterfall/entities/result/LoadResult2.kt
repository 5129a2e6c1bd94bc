/*
 * Outcome of one adapter load attempt in a waterfall. Success carries the loaded adapter, its load
 * info and ad mapping, while Failure carries the adapter's error; both keep the elapsed latency
 * and the resolution info of the instance tried. Success converts into the InstanceResult2.Success
 * used for ranking. Both variants compare by value over every constructor field.
 */
package com.drabenex.xmediator.core.domain.waterfall.entities.result

import com.drabenex.xmediator.core.domain.fullscreen.listeners.AdapterLoadInfo
import com.drabenex.xmediator.core.domain.initialization.entities.AdMapping
import com.drabenex.xmediator.core.domain.mediation.adapters.Loadable
import com.drabenex.xmediator.core.domain.mediation.errors.AdapterLoadError
import com.drabenex.xmediator.core.domain.waterfall.actions.WaterfallInstanceResolutionInfo
import kotlin.time.Duration

sealed class LoadResult2 {
    class Success(
        val latency: Duration,
        val adapter: Loadable,
        val adapterLoadInfo: AdapterLoadInfo,
        val resolutionInfo: WaterfallInstanceResolutionInfo,
        val mapping: AdMapping
    ) : LoadResult2() {
        /**
         * The information block (name, id, priority) comes from
         * resolutionInfo.toInstanceInformation(), and subNetwork and creativeId come from the
         * adapter's load info. The eCPM starts as the configured adapter eCPM and
         * applyReportedEcpm may replace it. Example: configured 1.5 with reported_ecpm "3.0" and
         * the override toggle on yields 3.0; with the toggle off it stays 1.5.
         */
        fun toSuccessResult(): InstanceResult2.Success {
            val adapterConfiguration = resolutionInfo.adapterConfiguration
            // Each conversion parses the extras again, so the result reflects the toggles as they
            // are at call time.
            val ecpm = EcpmOverrides.applyReportedEcpm(
                adapterLoadInfo = adapterLoadInfo,
                ecpm = adapterConfiguration.ecpm,
                adapterName = adapterConfiguration.name
            )
            return InstanceResult2.Success(
                information = resolutionInfo.toInstanceInformation(),
                latency = latency,
                subNetwork = adapterLoadInfo.subNetwork,
                creativeId = adapterLoadInfo.creativeId,
                ecpm = ecpm,
                mapping = mapping
            )
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Success) return false

            if (latency != other.latency) return false
            if (adapter != other.adapter) return false
            if (adapterLoadInfo != other.adapterLoadInfo) return false
            if (resolutionInfo != other.resolutionInfo) return false
            if (mapping != other.mapping) return false

            return true
        }

        override fun hashCode(): Int {
            var result = latency.hashCode()
            result = 31 * result + adapter.hashCode()
            result = 31 * result + adapterLoadInfo.hashCode()
            result = 31 * result + resolutionInfo.hashCode()
            result = 31 * result + mapping.hashCode()
            return result
        }

        override fun toString(): String {
            return "Success(latency=$latency, adapter=$adapter, adapterLoadInfo=$adapterLoadInfo, resolutionInfo=$resolutionInfo, mapping=$mapping)"
        }
    }

    /**
     * Unlike Success, a failure has no conversion here and keeps no adapter or mapping.
     */
    class Failure(
        val latency: Duration,
        val adapterLoadError: AdapterLoadError,
        val resolutionInfo: WaterfallInstanceResolutionInfo
    ) : LoadResult2() {
        /**
         * Compares latency, error and resolution info, so two failures of the same instance with
         * different latencies are not equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Failure) return false

            if (latency != other.latency) return false
            if (adapterLoadError != other.adapterLoadError) return false
            if (resolutionInfo != other.resolutionInfo) return false

            return true
        }

        override fun hashCode(): Int {
            var result = latency.hashCode()
            result = 31 * result + adapterLoadError.hashCode()
            result = 31 * result + resolutionInfo.hashCode()
            return result
        }

        override fun toString(): String {
            return "Failure(latency=$latency, adapterLoadError=$adapterLoadError, resolutionInfo=$resolutionInfo)"
        }
    }
}
