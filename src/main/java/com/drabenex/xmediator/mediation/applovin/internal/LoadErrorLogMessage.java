/*
 * Produces, on invoke(), a native-ad failure log line through MaxNativeAdapter.buildLogMessage.
 * Kind 0 formats the MaxError's code and message, and every other kind prints its waterfall.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.applovin.mediation.MaxError;

import kotlin.jvm.functions.Function0;

public final class LoadErrorLogMessage implements Function0 {

    public final int kind;
    public final MaxNativeAdapter client;
    public final MaxError error;
    public LoadErrorLogMessage(final MaxNativeAdapter client, final MaxError error, final int kind) {
        this.kind = kind;
        this.client = client;
        this.error = error;
    }

    @Override
    public final Object invoke() {
        String buildLogMessage = null;
        switch (this.kind) {
            case 0:
                final MaxError error = this.error;
                // The error must be non-null, because getCode() is called directly. For example,
                // code 3 with message "x" produces the label "Fail to Load. { Code: 3, Message: x
                // }".
                buildLogMessage = this.client.buildLogMessage("Fail to Load. { Code: " + error.getCode() + ", Message: " + error.getMessage() + " }");
                break;
            default:
                // The waterfall object is turned into text by string concatenation, so its
                // toString() appears, or "null" if it is absent.
                buildLogMessage = this.client.buildLogMessage("Failed: " + this.error.getWaterfall());
                break;
        }
        return buildLogMessage;
    }
}
