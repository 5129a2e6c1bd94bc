/*
 * Builds, on invoke(), a log line about adapter setup from an AdapterConfig and a kind code. Kind
 * 0 reports disabled adapters, 1 the disabled B2B ad units, and any other kind the ad units being
 * initialized. Each branch assembles its text with a StringBuilder, so a null field prints as
 * "null".
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.drabenex.xmediator.mediation.applovin.AdapterConfig;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public final class AdapterStateLogMessage implements Function0 {

    public final int kind;
    public final AdapterConfig adapter;
    public AdapterStateLogMessage(final AdapterConfig adapter, final int kind) {
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final AdapterConfig adapter = this.adapter;
        String s = null;
        switch (kind) {
            case 0:
                // Reading this static field makes the JVM initialize AppLovinAdapterBootstrap if
                // that has not happened yet.
                final Map adapterClassNames = AppLovinAdapterBootstrap.adapterClassNames;
                final StringBuilder sb = new StringBuilder();
                sb.append("disabling adapters: ");
                // This appends the config object's own toString() and then the literal
                // ".adaptersDisabled". The result looks like "disabling adapters: <config
                // text>.adaptersDisabled".
                sb.append(adapter);
                sb.append(".adaptersDisabled");
                s = sb.toString();
                break;
            case 1:
                // Touching AppLovinInitializer.INSTANCE triggers that class's static
                // initialization if it has not already run.
                final AppLovinInitializer initializer = AppLovinInitializer.INSTANCE;
                final StringBuilder sb2 = new StringBuilder();
                sb2.append("Disabling B2B ad units: ");
                sb2.append(adapter.b2bAdUnits);
                s = sb2.toString();
                break;
            // Every kind other than 0 and 1 lands here. For example, kind 2 yields "Init ad units:
            // " followed by the adUnits value's string form.
            default:
                final AppLovinInitializer initializer2 = AppLovinInitializer.INSTANCE;
                final StringBuilder sb3 = new StringBuilder();
                sb3.append("Init ad units: ");
                sb3.append(adapter.adUnits);
                s = sb3.toString();
                break;
        }
        return s;
    }
}
