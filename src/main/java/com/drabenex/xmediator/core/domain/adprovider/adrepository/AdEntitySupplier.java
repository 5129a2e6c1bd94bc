/*
 * Wraps one AdRequest2 in a Function0 whose invoke hands the request to one of four describing
 * helpers, chosen by the selector fixed at construction. Values 0, 1 and 2 pick the
 * interchangeable repo service, the fullscreen repository service and the default repository
 * helpers. Any other value picks the placement resolver helper.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdRequest2;
import com.drabenex.xmediator.core.domain.adprovider.adrepository.iaf.IAFFullscreenAdRepositoryService;
import com.drabenex.xmediator.core.domain.adprovider.waterfall.AdPlacementResolverDefaultInvoke4;

import kotlin.jvm.functions.Function0;

public final class AdEntitySupplier implements Function0 {
    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return InterchangeableAdRepoService.describeRequest(entity);
            
            case 1:
                return IAFFullscreenAdRepositoryService.getAdMessage(entity);
            
            case 2:
                return AdRepositoryDefault.GetAdContinuation.describeGetAd(entity);
            
            default:
                return AdPlacementResolverDefaultInvoke4.describeResolve(entity);
        }
    }

	public AdEntitySupplier(AdRequest2 entity, int selector) {
		super();
		this.selector = selector;
		this.entity = entity;
	}

	public final int selector;

	public final AdRequest2 entity;
}
