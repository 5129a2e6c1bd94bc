/*
 * Holds a cache observer, a presence flag and the owning AdCache, and defers building a log
 * message until invoke is called. Selector 0 picks AdCache.formatUnregisteredMessage and any other
 * value picks formatRegisteredMessage; both receive the same three stored values.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import kotlin.jvm.functions.Function0;

public final class AdConfigSupplier implements Function0 {
    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return AdCache.formatUnregisteredMessage(adConfig, wasPresent, owner);
            
            default:
                return AdCache.formatRegisteredMessage(adConfig, wasPresent, owner);
        }
    }

	public AdConfigSupplier(AdCacheService.CacheObserver adConfig, Boolean wasPresent, AdCache owner, int selector) {
		super();
		this.selector = selector;
		this.adConfig = adConfig;
		this.wasPresent = wasPresent;
		this.owner = owner;
	}

	public final int selector;

	public final AdCacheService.CacheObserver adConfig;

	/**
	 * Boxed, so it may be null; it goes to the formatter unchanged.
	 */
	public final Boolean wasPresent;

	public final AdCache owner;
}
