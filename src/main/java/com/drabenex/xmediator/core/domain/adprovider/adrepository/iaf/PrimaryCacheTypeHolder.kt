/*
 * Wraps a single AdFormat2 value as the primary cache type.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdFormat2

internal class PrimaryCacheTypeHolder(val primaryCacheType: AdFormat2)
