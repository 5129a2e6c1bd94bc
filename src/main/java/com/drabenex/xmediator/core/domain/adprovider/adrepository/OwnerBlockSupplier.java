/*
 * Defers a prefixed AdFillerStateStore log message until invoke. The owning store and the
 * unevaluated block go to prefixMessage for selector 0 and to prefixLazyMessage for any other
 * value.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import kotlin.jvm.functions.Function0;

public final class OwnerBlockSupplier implements Function0 {
    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return AdFillerStateStore.prefixMessage(owner, block);
            
            default:
                return AdFillerStateStore.prefixLazyMessage(owner, block);
        }
    }

	public OwnerBlockSupplier(AdFillerStateStore owner, Function0 block, int selector) {
		super();
		this.selector = selector;
		this.owner = owner;
		this.block = block;
	}

	public final int selector;

	public final AdFillerStateStore owner;

	public final Function0 block;
}
