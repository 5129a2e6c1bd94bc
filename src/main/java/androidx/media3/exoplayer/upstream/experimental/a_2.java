/*
 * Bundles four unrelated callbacks in one immutable holder: a long c and an object d fixed at
 * construction, with b choosing between two eviction variants. apply writes c as next_request_ms
 * for a transport context row in an SQLite database, invoke and onResult pass c and d to static
 * helpers, and shouldEvictSample gives c, a clock and the sample deque to one of two statistic
 * classes. The interface a caller uses decides how d is cast, so d must be of the matching type or
 * a ClassCastException is thrown.
 */
package androidx.media3.exoplayer.upstream.experimental;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.media3.common.util.Clock;

import com.adapty.errors.AdaptyError;
import com.adapty.internal.utils.LifecycleAwareRequestRunner;
import com.adapty.utils.ErrorCallback;

import java.util.Deque;

import o5.ConsentInfo;

import v5.StoreFunction;

import yads.af_2;
import yads.kb0;
import yads.ng1;
import yads.ye_2;

public final class a_2 implements SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction, ErrorCallback, io.bidmachine.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic.SampleEvictionFunction, StoreFunction, ng1 {
    public final int b;
    public final long c;
    public final Object d;

    /**
     * Fills the same fields as the second constructor with the parameters reordered; b is read
     * only by shouldEvictSample, where 0 picks the androidx clock and every other value the
     * bidmachine one.
     */
    public a_2(long j, Object obj, int i) {
        this.b = i;
        this.c = j;
        this.d = obj;
    }

    @Override
    public final Object apply(Object obj) {
        ConsentInfo consentInfo = (ConsentInfo) this.d;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        ContentValues contentValues = new ContentValues();
        contentValues.put("next_request_ms", Long.valueOf(this.c));
        // The where arguments are the backend name and the priority converted to an int, the same
        // conversion used for the inserted priority column, so a later update finds the row.
        String[] strArr = {consentInfo.backendName, String.valueOf(y5.PriorityConverter.toInt(consentInfo.priority))};
        // Insert the row when no existing context was updated
        if (sQLiteDatabase.update("transport_contexts", contentValues, "backend_name = ? and priority = ?", strArr) < 1) {
            // The key columns are added only on this path, and the same ContentValues is reused,
            // so the inserted row also carries next_request_ms.
            contentValues.put("backend_name", consentInfo.backendName);
            contentValues.put("priority", Integer.valueOf(y5.PriorityConverter.toInt(consentInfo.priority)));
            sQLiteDatabase.insert("transport_contexts", null, contentValues);
            return null;
        }
        return null;
    }

    @Override
    public final void invoke(Object obj) {
        long j = this.c;
        kb0.a((ye_2) this.d, j, (af_2) obj);
    }

    @Override // com.adapty.utils.ErrorCallback
    public final void onResult(AdaptyError adaptyError) {
        LifecycleAwareRequestRunner.b((LifecycleAwareRequestRunner) this.d, this.c, adaptyError);
    }

    @Override
    public final boolean shouldEvictSample(Deque deque) {
        switch (this.b) {
            case 0:
                Clock clock = (Clock) this.d;
                return SlidingWeightedAverageBandwidthStatistic.a(this.c, clock, deque);
            // Every b other than 0 lands here, so d must then be a bidmachine Clock.
            default:
                io.bidmachine.media3.common.util.Clock clock2 = (io.bidmachine.media3.common.util.Clock) this.d;
                return io.bidmachine.media3.exoplayer.upstream.experimental.SlidingWeightedAverageBandwidthStatistic.a(this.c, clock2, deque);
        }
    }

    public a_2(Object obj, long j, int i) {
        this.b = i;
        this.d = obj;
        this.c = j;
    }
}
