/*
 * Builds, on invoke, a message for the stored corruption error using either the waterfall or the
 * xMediator formatter, as kind selects.
 */
package com.drabenex.xmediator.core.di;

import androidx.datastore.core.CorruptionException;

import kotlin.jvm.functions.Function0;

/** Preference-store corruption handlers, with the error captured at construction time. */
public final class CorruptionHandler implements Function0<Object>
{
    public final CorruptionException error;
    public final int kind;

    public CorruptionHandler(CorruptionException e, int kind) { this.error = e; this.kind = kind; }

    @Override
    public Object invoke()
    {
        // Only kind 0 picks the waterfall message; every other value, negative ones included,
        // takes the xMediator branch.
        switch (kind)
        {
            case 0: return DataStores.waterfallCorruptionMessage(error);
            default: return DataStores.xMediatorCorruptionMessage(error);
        }
    }
}
