/*
 * Holds a LoadedAd and its AdCache and defers formatting a log message until invoke, choosing
 * among five AdCache formatters by selector. 0 picks pop, 1 pop items, 2 notify added and 3
 * expired; anything else picks the general ad message.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd;

import kotlin.jvm.functions.Function0;

public final class AdOwnerSupplier implements Function0 {
    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return AdCache.formatPopMessage(ad, owner);
            
            case 1:
                return AdCache.formatPopItemsMessage(ad, owner);
            
            case 2:
                return AdCache.formatNotifyAddedMessage(ad, owner);
            
            case 3:
                return AdCache.formatExpiredMessage(ad, owner);
            
            default:
                return AdCache.formatAdMessage(owner, ad);
        }
    }

	/**
	 * This two-argument form fixes the selector at 4, so invoke takes the default branch and calls
	 * formatAdMessage with the owner as the first argument.
	 */
	public AdOwnerSupplier(AdCache owner, LoadedAd ad) {
		super();
		this.selector = 4;
		this.owner = owner;
		this.ad = ad;
	}

	public AdOwnerSupplier(LoadedAd ad, AdCache owner, int selector) {
		super();
		this.selector = selector;
		this.ad = ad;
		this.owner = owner;
	}

	public final int selector;

	public final LoadedAd ad;

	public final AdCache owner;
}
