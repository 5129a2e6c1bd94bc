/*
 * A suspending block that looks up the device advertising id through Google Play services and
 * returns it as a string, empty when tracking is limited or the lookup fails. The coroutine
 * runtime calls invoke, which builds a fresh instance through create with the same context and
 * listener and runs invokeSuspend. That method finishes in a single pass because nothing in it
 * suspends. The listener receives a debug message on failure, and another one when the block ends.
 */
package com.drabenex.xmediator.core.utils;

import android.content.Context;

import com.drabenex.xmediator.core.infrastructure.datastore.LazyDependencyProvider;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.drabenex.xmediator.core.utils.AdvertisingIdRetriever$retrieveAdvertisingId$2", f = "AdvertisingIdRetriever.kt", l = {}, m = "invokeSuspend")
public final class AdvertisingIdRetrieverCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super String>, Object> {
    public final Context context;
    public final AdvertisingIdLogger listener;

    public AdvertisingIdRetrieverCoroutine(Context context, AdvertisingIdLogger listener, Continuation<? super AdvertisingIdRetrieverCoroutine> continuation) {
        // The arity of 2 matches Function2, whose arguments are the scope and the continuation.
        super(2, (Continuation) continuation);
        this.context = context;
        this.listener = listener;
    }

    public static final String retrievalFailedMessage() {
        return "Failed to retrieve advertising id.";
    }

    public static final String retrievalSucceededMessage() {
        return "Retrieved advertising id successfully.";
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return new AdvertisingIdRetrieverCoroutine(this.context, this.listener, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScope scope = (CoroutineScope) scopeArg;
        Continuation<? super String> continuation = (Continuation) continuationArg;
        return ((AdvertisingIdRetrieverCoroutine) create(scope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        String advertisingId;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the block is resumed with a failed result, before any lookup is attempted.
        ResultKt.throwOnFailure(result);
        try {
            // getAdvertisingIdInfo makes a blocking call to Play services and must not run on the
            // main thread, so callers need to dispatch this block to a background dispatcher.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.context);
            // An empty id is returned when the user limited ad tracking
            advertisingId = adInfo.isLimitAdTrackingEnabled() ? "" : adInfo.getId();
            // getId can return null, which is mapped to an empty string so that callers never see
            // null.
            return advertisingId != null ? advertisingId : "";
        } catch (Exception ex) {
            AdvertisingIdLogger logger = this.listener;
            LazyDependencyProvider message = new LazyDependencyProvider(11);
            logger.getClass();
            logger.logDebug(message);
            return "";
        } finally {
            AdvertisingIdLogger logger = this.listener;
            LazyDependencyProvider message = new LazyDependencyProvider(12);
            logger.getClass();
            logger.logDebug(message);
        }
    }
}
