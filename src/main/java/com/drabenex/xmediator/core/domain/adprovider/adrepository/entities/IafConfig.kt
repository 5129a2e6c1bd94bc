/*
 * Holds lists of IAF rules for interstitial, rewarded and app-open ads; any of the three lists may
 * be null.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.entities


class IafConfig(
    val interstitial: List<RuleConfig>?,
    val rewarded: List<RuleConfig>?,
    val appOpen: List<RuleConfig>?
) {
    /**
     * Pairs a sequence of formats with a minimum value ratio; as a plain class rather than a data
     * class, its equality is by identity.
     */
    class RuleConfig(
        val sequence: List<AdFormat2>,
        val minValueRatio: Float
    ) {
        override fun toString(): String {
            return "RuleConfig(sequence=$sequence, minValueRatio=$minValueRatio)"
        }
    }

    override fun toString(): String {
        return "IAFConfig(interstitial=$interstitial, rewarded=$rewarded, appOpen=$appOpen)"
    }
}
