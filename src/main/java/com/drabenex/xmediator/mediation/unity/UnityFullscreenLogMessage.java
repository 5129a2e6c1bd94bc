/*
 * Builds one of two Unity fullscreen log lines naming which options are being created, followed by
 * the adapter's objectId as read at the moment invoke() runs.
 */
package com.drabenex.xmediator.mediation.unity;

import kotlin.jvm.functions.Function0;

public final class UnityFullscreenLogMessage implements Function0<String> {
    public final int $messageId;
    public final UnityFullscreenAdapter adapter;

    public UnityFullscreenLogMessage(UnityFullscreenAdapter unityFullscreenAdapter, int i) {
        this.$messageId = i;
        this.adapter = unityFullscreenAdapter;
    }

    @Override // kotlin.jvm.functions.Function0
    public final String invoke() {
        String message;
        // Only 0 gives the load-options text; every other id gives the show-options text, so with
        // id 1 and an objectId that prints as abc the result is createAdShowOptions: abc.
        switch (this.$messageId) {
            case 0: {
                StringBuilder builder = new StringBuilder();
                builder.append("createAdLoadOptions: ");
                builder.append(this.adapter.objectId);
                message =  builder.toString();
                return message;
            }
            default: {
                StringBuilder builder = new StringBuilder();
                builder.append("createAdShowOptions: ");
                builder.append(this.adapter.objectId);
                message =  builder.toString();
                return message;
            }
        }

    }
}
