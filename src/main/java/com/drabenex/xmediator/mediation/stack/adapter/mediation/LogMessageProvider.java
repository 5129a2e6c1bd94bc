/*
 * Maps an integer id, fixed at construction, to a value that is computed only when invoke() runs.
 * Ids 0 to 13 give fixed log texts, with 5 adding the current thread's name. Id 14 gives the
 * current time, and 15 onwards return the result of a parameterless static call. The Yandex
 * initialization listener builds one with id 6 to log adapter initialization.
 */
package com.drabenex.xmediator.mediation.stack.adapter.mediation;

import com.moloco.sdk.acm.http.b;
import com.moloco.sdk.acm.http.c;
import com.moloco.sdk.adapter.AppInfoServiceKt;
import com.moloco.sdk.adapter.ConnectionStatusServiceKt;
import com.moloco.sdk.adapter.DeviceInfoServiceKt;
import com.moloco.sdk.internal.d;
import com.moloco.sdk.internal.h_2;
import com.moloco.sdk.internal.ortb.model.F;
import com.moloco.sdk.internal.ortb.model.u_2;
import com.moloco.sdk.internal.p_2;

import kotlin.jvm.functions.Function0;

// Shared lambda: $messageId selects which message or value invoke() produces.
public final class LogMessageProvider implements Function0<Object> {

    /**
     * Being final, it sends every invoke() on one instance to the same branch; ids above 28 and
     * negative ids take the default branch.
     */
    public final int $messageId;

    public LogMessageProvider(int i) {
        this.$messageId = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$messageId) {

            case 0: return "onEarnReward";
            case 1: return "Using application context to load banner ad.";
            case 2: return "Using application context to load interstitial ad.";
            case 3: return "Using application context to load rewarded ad.";
            case 4: {
                return "Called #initialize adapter";
            }
            case 5: {
                // The name is read when invoke() runs, so it names the thread calling invoke(),
                // not the one that created this object.
                return "Thread initialized ".concat(Thread.currentThread().getName());
            }
            case 6: {
                return "Adapter initialized";
            }
            case 7: return "Interstitial.onAdDismissed";
            case 8: return "Interstitial.onAdShown";
            case 9: return "Interstitial.onAdClicked";
            case 10: {
                return "Ad unit id is null";
            }
            case 11: return "Rewarded.onAdShown";
            case 12: return "Rewarded.onAdDismissed";
            case 13: return "Rewarded.onAdClicked";
            case 14: {
                // Boxed into a Long and read anew on each call, so two invocations of the same
                // instance can return different times.
                return Long.valueOf(System.currentTimeMillis());
            }
            case 15: {
                // Cases 15 through 28 return whatever their static call returns, evaluated on
                // every invoke() rather than stored here.
                return b.b();
            }
            case 16: {
                return c.a();
            }
            case 17: {
                return AppInfoServiceKt.a();
            }
            case 18: {
                return ConnectionStatusServiceKt.a();
            }
            case 19: {
                return DeviceInfoServiceKt.a();
            }
            case 20: {
                return d.c();
            }
            case 21: {
                return h_2.b();
            }
            case 22: {
                return com.moloco.sdk.internal.ortb.d.b();
            }
            case 23: {
                return F.b();
            }
            case 24: {
                return u_2.b();
            }
            case 25: {
                return p_2.d();
            }
            case 26: {
                return p_2.e();
            }
            case 27: {
                return p_2.f();
            }
            case 28: {
                return p_2.b();
            }
            // Catches every id not listed, so both 29 and -1 return the result of p_2.a().
            default: {
                return p_2.a();
            }
        }
    }
}
