/*
 * A suspend block that looks up the device's advertising ID through AdvertisingIdClient. It
 * returns an empty string when the ID is null and rethrows any failure unchanged.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@qi.e_2(c = "com.drabenex.xmediator.mediation.applovin.ApplovinInitializer$getGAID$2", f = "ApplovinInitializer.kt", l = {}, m = "invokeSuspend")
public final class GaidFetchCoroutine extends qi.i_2 implements Function2<ij.b0_2, oi.a_2<? super String>, Object> {
    public final Context context;

    public GaidFetchCoroutine(Context context, oi.a_2 continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final oi.a_2 create(Object value, oi.a_2 continuation) {
        // Each run gets a fresh instance bound to the new continuation. The captured Context
        // carries over.
        return new GaidFetchCoroutine(this.context, continuation);
    }

    @Override
    public final Object invoke(ij.b0_2 coroutineScope, oi.a_2<? super String> continuation) {
        // Direct invocation also builds a new instance and runs its body at once. The scope
        // argument is not read.
        return new GaidFetchCoroutine(this.context, continuation).invokeSuspend(Unit.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            pi.a_2 suspended = pi.a_2.COROUTINE_SUSPENDED;
            pm.b.Q(result);
            // getAdvertisingIdInfo blocks while it queries Google Play services, so this body must
            // run off the main thread.
            String id = AdvertisingIdClient.getAdvertisingIdInfo(this.context).getId();
            // Maps a null ID to "", so callers always receive a non-null string.
            return id == null ? "" : id;
        } catch (Throwable e) {
            // Any failure, e.g. IOException or an unavailable Play services error, reaches the
            // caller as is, without being wrapped in another exception.
            throw sneakyThrow(e);
        }
    }

    // Rethrows checked exceptions unchanged, as the Kotlin source does
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
