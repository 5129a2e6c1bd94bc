/*
 * Holds the shared log tag string for cache status messages.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;


import org.jetbrains.annotations.NotNull;

public final class AdRepositoryLogTags {
	@NotNull
	public static final String cacheStatusTag = "AR-CACHE-STATUS";
}
