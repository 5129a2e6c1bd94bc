/*
 * Bundles a configured rule with its index and opportunity id; the format argument is only a
 * constructor parameter, not a property.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2
import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.IafConfig

class IAFOpportunityRule(
    val index: Int,
    val opportunityId: String,
    adCacheType: AdFormat2,
    val rule: IafConfig.RuleConfig,
)
