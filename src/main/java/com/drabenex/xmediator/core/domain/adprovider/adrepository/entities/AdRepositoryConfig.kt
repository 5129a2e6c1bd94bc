/*
 * Holds the repository setup: one AdTypeConfig per format, plus optional parallelism, cache report
 * and generic settings, any of which may be null.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities

data class AdRepositoryConfig(
    val adTypeConfigs: List<AdTypeConfig>,
    val parallelism: Int?,
    val cacheReportConfig: CacheReportConfig?,
    val config: GenericConfig?
) {
    /**
     * Groups the rewarded and interstitial swap flags with an optional IafConfig; its toString
     * lists the same fields as the generated one.
     */
    data class GenericConfig(
        val swapRewarded: Boolean,
        val swapInterstitial: Boolean,
        val iafConfig: IafConfig?
    ) {
        override fun toString(): String {
            return "GenericConfig(" +
                "swapRewarded=$swapRewarded, " +
                "swapInterstitial=$swapInterstitial, " +
                "iafConfig=$iafConfig)"
        }
    }

    override fun toString(): String {
        return "AdRepositoryConfig(adTypeConfigs=$adTypeConfigs, parallelism=$parallelism, cacheReportConfig=$cacheReportConfig, config=$config)"
    }
}
