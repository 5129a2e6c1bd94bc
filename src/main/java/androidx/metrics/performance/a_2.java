/*
 * Defers one of three static calls to a later run: each constructor fixes the tag b and stores its
 * arguments in d, e, f and c, and run casts them back by tag.
 */
package androidx.metrics.performance;

import android.view.View;

import com.vungle.ads.AnalyticsClient;
import com.vungle.ads.internal.protos.Sdk;
import com.vungle.ads.internal.util.LogEntry;
import com.ysocorp.ysonetwork.YNManager;

public final class a_2 implements Runnable {
    public final int b;
    public final Object d;
    public final Object f;
    public final long c;
    public final Object e;

    /**
     * Tag 0: d and e are views, f the pre-draw listener, c the long passed through.
     */
    public a_2(View view, DelegatingOnPreDrawListener listener, long j, View otherView) {
        this.b = 0;
        this.d = view;
        this.f = listener;
        this.c = j;
        this.e = otherView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.b) {
            case 0:
                DelegatingOnPreDrawListener.a((View) this.d, (DelegatingOnPreDrawListener) this.f, this.c, (View) this.e);
                return;
            case 1:
                // Argument order differs from storage order: e is passed before f.
                AnalyticsClient.c((Sdk.SDKMetric.SDKMetricType) this.d, this.c, (LogEntry) this.e, (String) this.f);
                return;
            default:
                YNManager.f((YNManager) this.d, (YNManager.YNRequest) this.e, (YNManager.ActionLoad) this.f, this.c);
                return;
        }
    }

    /**
     * Tag 1: d metric type, e log entry, f string, c the long.
     */
    public a_2(Sdk.SDKMetric.SDKMetricType metricType, long j, LogEntry logEntry, String str) {
        this.b = 1;
        this.d = metricType;
        this.c = j;
        this.e = logEntry;
        this.f = str;
    }

    /**
     * Tag 2: d manager, e request, f action load, c the long.
     */
    public a_2(YNManager yNManager, YNManager.YNRequest yNRequest, YNManager.ActionLoad actionLoad, long j) {
        this.b = 2;
        this.d = yNManager;
        this.e = yNRequest;
        this.f = actionLoad;
        this.c = j;
    }
}
