/*
 * Produces, on invoke(), a native-ad lifecycle log line by passing a fixed label to
 * MaxNativeAdapter.buildLogMessage. Kinds 0–5 select destroy, load, auto-retry disabling, render,
 * a null native ad and expiry; every other kind reports a click.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import kotlin.jvm.functions.Function0;

public final class LifecycleLogMessage implements Function0 {

    public final int kind;
    public final MaxNativeAdapter client;
    public LifecycleLogMessage(final MaxNativeAdapter client, final int kind) {
        this.kind = kind;
        this.client = client;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final MaxNativeAdapter client = this.client;
        String logMessage = null;
        switch (kind) {
            case 0:
                // The final wording depends on buildLogMessage. This class chooses only the label.
                logMessage = client.buildLogMessage("Destroy");
                break;
            case 1:
                logMessage = client.buildLogMessage("Load");
                break;
            case 2:
                logMessage = client.buildLogMessage("Disabling auto retry");
                break;
            case 3:
                logMessage = client.buildLogMessage("Render");
                break;
            case 4:
                logMessage = client.buildLogMessage("Native Ad is null");
                break;
            case 5:
                logMessage = client.buildLogMessage("Expired");
                break;
            // Kinds above 5 and negative kinds all map to "Clicked". For example, kind 6 calls
            // buildLogMessage("Clicked").
            default:
                logMessage = client.buildLogMessage("Clicked");
                break;
        }
        return logMessage;
    }
}
