/*
 * Defers building a log message from a LoadedAd.Summary until invoke, with the selector picking
 * the formatter. 0 and 1 go to PromiseCacheSelector, 2 to AdCache, 3 and 4 to AdPromiseFactory,
 * and 5 and 6 to AdPromiseCreator. Any other value goes to the default repository's cache
 * observer. Within each pair, the lower value describes the best instance cache and the higher one
 * the callback value.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.AdPromiseFactory;
import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd;

import kotlin.jvm.functions.Function0;

public final class AdStateSupplier implements Function0 {
    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return PromiseCacheSelector.logPromiseFromBestInstanceCache(adState);
            
            case 1:
                return PromiseCacheSelector.logPromiseFromCallbackValue(adState);
            
            case 2:
                return AdCache.formatGetBestMessage(adState);
            
            case 3:
                return AdPromiseFactory.bestInstanceCacheMessage(adState);
            
            case 4:
                return AdPromiseFactory.callbackValueMessage(adState);
            
            case 5:
                return AdPromiseCreator.bestInstanceCacheMessage(adState);
            
            case 6:
                return AdPromiseCreator.callbackValueMessage(adState);
            
            default:
                return AdRepositoryDefault.AdRepositoryCacheObserver.describeAdded(adState);
        }
    }

	public AdStateSupplier(LoadedAd.Summary adState, int selector) {
		super();
		this.selector = selector;
		this.adState = adState;
	}

	public final LoadedAd.Summary adState;

	public final int selector;
}
