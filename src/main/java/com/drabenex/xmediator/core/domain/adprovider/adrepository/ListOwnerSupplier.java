/*
 * Defers a message about a list held by an AdFillerStateStore until invoke. Selector 0 calls
 * describeItems and any other value calls summarizeItems, and both receive the list together with
 * its owning store.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ListOwnerSupplier implements Function0 {
    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return AdFillerStateStore.describeItems(items, owner);
            
            default:
                return AdFillerStateStore.summarizeItems(items, owner);
        }
    }

	public ListOwnerSupplier(List items, AdFillerStateStore owner, int selector) {
		super();
		this.selector = selector;
		this.items = items;
		this.owner = owner;
	}

	public final int selector;

	public final List items;

	public final AdFillerStateStore owner;
}
