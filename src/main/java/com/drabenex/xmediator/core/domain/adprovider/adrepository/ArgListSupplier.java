/*
 * Defers work on a raw List until invoke, with the selector choosing the handler. Selectors 0 to 6
 * pass the whole list to a describing helper: the filler state store, the discarded-instance
 * repository (saved or loaded), host-switch routing, the app-exit reader, or one of two debugging
 * adapters. Selector 7 and above read the first element as a KType and return its classifier.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.waterfall.instancecaching.DiscardedCachedInstancesRepositoryImpl;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.HostSwitchRoutingUtils;
import com.drabenex.xmediator.core.infrastructure.errortracking.appexit.infrastructure.AppExitReader;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.abtests.presentation.adapter.ABTestAdapter;
import com.weldedor.android.xmediator.core.debuggingsuite.loomit.report.presentation.adapter.IntegrationReportAdapter;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

public final class ArgListSupplier implements Function0 {
    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return AdFillerStateStore.describeList(args);
            
            case 1:
                return DiscardedCachedInstancesRepositoryImpl.describeSaved(args);
            
            case 2:
                return DiscardedCachedInstancesRepositoryImpl.describeLoaded(args);
            
            case 3:
                return HostSwitchRoutingUtils.describeHosts(args);
            
            case 4:
                return AppExitReader.describeEntries(args);
            
            case 5:
                return ABTestAdapter.describeItems(args);
            
            case 6:
                return IntegrationReportAdapter.describeItems(args);
            
            case 7:
                // This assumes a non-empty list whose first element is a KType: an empty list
                // throws IndexOutOfBoundsException, and any other element type throws
                // ClassCastException.
                return ((KType)args.get(0)).getClassifier();
            
            default:
                // This matches case 7, so every selector from 7 upward yields the classifier of
                // the first element.
                return ((KType)args.get(0)).getClassifier();
        }
    }

	public ArgListSupplier(List args, int selector) {
		super();
		this.selector = selector;
		this.args = args;
	}

	public final int selector;

	public final List args;
}
