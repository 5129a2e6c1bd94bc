/*
 * Defers a log message about a LoadedAd until invoke. Selector 0 asks
 * InterchangeableAdRepoService.OnClosedCoroutine to describe an unexpected ad. Any other value
 * asks InterchangeableFullscreenAdapter to report a cacheable ad that is not ready.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd;

import kotlin.jvm.functions.Function0;

public final class AdResultSupplier implements Function0 {
    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return InterchangeableAdRepoService.OnClosedCoroutine.describeUnexpectedAd(ad);
            
            default:
                return InterchangeableFullscreenAdapter.logCacheableAdNotReady(ad);
        }
    }

	public AdResultSupplier(LoadedAd ad, int selector) {
		super();
		this.selector = selector;
		this.ad = ad;
	}

	public final LoadedAd ad;

	public final int selector;
}
