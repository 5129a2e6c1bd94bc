/*
 * Receives the outcome of QueryInfo.generate for one signal. On success it puts the query string
 * into the HashMap in holder.second.first under signalName; on failure it stores the error text in
 * holder.second.second. Either way it then decrements the l_2 counter in holder.first and, on the
 * callback that brings it to zero, runs its DispatchRunnable. Several callbacks share one counter,
 * so signalName and holder must be set before generate is called, as writeBatch does.
 */
package app.ads.signal;

import common.AdapterInfo;

import com.datadog.android.core.internal.persistence.file.batch.l_2;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import java.util.HashMap;

import app.concurrent.futures.DispatchRunnable;

public final class QueryInfoCallback extends QueryInfoGenerationCallback {
    /**
     * Key under which onSuccess stores the query string in the shared map.
     */
    public String signalName;
    public AdapterInfo holder;
    /**
     * Only picks a switch branch, and both branches of each callback do the same work.
     */
    public final int id;

    public QueryInfoCallback(int id) {
        super();
        this.id = id;
    }

    @Override
    public final void onFailure(String error) {
        switch (this.id) {
            case 0: {
                AdapterInfo holder = this.holder;
                ((AdapterInfo) holder.second).second = error;
                l_2 counter = (l_2) holder.first;
                // 最后一个信号完成后执行回调
                synchronized (counter) {
                    if (--counter.c <= 0) {
                        DispatchRunnable onDone = (DispatchRunnable) counter.d;
                        if (onDone != null) {
                            onDone.run();
                        }
                    }
                }
                return;
            }
            default: {
                AdapterInfo holder = this.holder;
                ((AdapterInfo) holder.second).second = error;
                l_2 counter = (l_2) holder.first;
                synchronized (counter) {
                    if (--counter.c <= 0) {
                        DispatchRunnable onDone = (DispatchRunnable) counter.d;
                        if (onDone != null) {
                            onDone.run();
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onSuccess(QueryInfo info) {
        switch (this.id) {
            case 0: {
                AdapterInfo holder = this.holder;
                String signalName = this.signalName;
                String query = info.getQuery();
                ((HashMap) ((AdapterInfo) holder.second).first).put(signalName, query);
                l_2 counter = (l_2) holder.first;
                // 最后一个信号完成后执行回调
                synchronized (counter) {
                    if (--counter.c <= 0) {
                        DispatchRunnable onDone = (DispatchRunnable) counter.d;
                        if (onDone != null) {
                            onDone.run();
                        }
                    }
                }
                return;
            }
            default: {
                AdapterInfo holder = this.holder;
                String signalName = this.signalName;
                String query = info.getQuery();
                ((HashMap) ((AdapterInfo) holder.second).first).put(signalName, query);
                l_2 counter = (l_2) holder.first;
                synchronized (counter) {
                    if (--counter.c <= 0) {
                        DispatchRunnable onDone = (DispatchRunnable) counter.d;
                        if (onDone != null) {
                            onDone.run();
                        }
                    }
                }
                return;
            }
        }
    }
}
