/*
 * Bundles a LoadedAdObjectsRegistry with a selector into one Function0, so text about the registry
 * is built only when invoke runs. Selector 0 returns loadedAdObjectsMessage for the registry. Any
 * other value, negatives included, returns loadedAdObjectsDump.
 */
package com.drabenex.xmediator.core.domain.tracking.adopportunity;

import kotlin.jvm.functions.Function0;

public final class AdObjectsRegistryInvoker implements Function0 {
    public final int selector;
    public final LoadedAdObjectsRegistry registry;

    public AdObjectsRegistryInvoker(LoadedAdObjectsRegistry registry, int selector) {
        this.selector = selector;
        this.registry = registry;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return LoadedAdObjectsRegistry.Companion.loadedAdObjectsMessage(this.registry);
            default:
                return LoadedAdObjectsRegistry.Companion.loadedAdObjectsDump(this.registry);
        }
    }
}
