/*
 * Collects small static helpers called from mediation adapter code. They cover size arithmetic
 * that adds caller-supplied sizes to a value from a library function, string and struct helpers,
 * Parcel and JSON readers, and logging shortcuts. The helpers keep no state and never call one
 * another, so each can be changed on its own. Callers supply every size, index and tag.
 */
package com.drabenex.xmediator.mediation.levelplay.banner;

import android.os.Parcel;
import android.util.Log;

import com.ralrero.protobuf.Struct;
import com.ralrero.protobuf.k6_2;
import com.ralrero.protobuf.s5;
import com.ralrero.protobuf.w;
import com.ralrero.protobuf.x4_2;
import com.google.android.gms.ads.VersionInfo;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzdyu;
import com.google.android.gms.internal.ads.zzef;
import com.google.android.gms.internal.ads.zzicw;
import com.google.android.gms.internal.cast.zzwu;
import com.google.android.gms.internal.consent_sdk.zzpv;
import com.google.android.gms.internal.measurement.zzbk;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.measurement.zzll;
import com.google.android.gms.internal.play_billing.zzby;
import com.google.android.gms.measurement.internal.zzib;
import com.mbridge.msdk.out.MBridgeIds;
import com.unity3d.mediation.LevelPlayAdInfo;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public abstract class MediationUtils {
    /**
     * Returns zzpv.zzC(base) plus the two sizes. This is plain int addition, so very large totals
     * wrap around.
     */
    public static int computeEnumSizeSum(int base, int dataSize, int tagSize) {
        return zzpv.zzC(base) + dataSize + tagSize;
    }

    /**
     * Same shape as computeEnumSizeSum, with zzll.zzz supplying the base term.
     */
    public static int computeInt64SizeSum(int base, int dataSize, int tagSize) {
        return zzll.zzz(base) + dataSize + tagSize;
    }

    /**
     * Same shape again, with zzby.zzw supplying the base term.
     */
    public static int computeBoolSizeSum(int base, int dataSize, int tagSize) {
        return zzby.zzw(base) + dataSize + tagSize;
    }

    /**
     * States 1 and 4 give false and states 2 and 3 give true. Any other value reaches throw null,
     * which raises a NullPointerException.
     */
    public static boolean isTerminalState(int state) {
        if (state == 1) {
            return false;
        }
        switch (state) {
            case 2:
            case 3:
                return true;
            case 4:
                return false;
            default:
                throw null;
        }
    }

    /**
     * Counts the characters of n in decimal, including a minus sign, then adds n2. For example, n
     * = -45 and n2 = 3 give 3 + 3 = 6.
     */
    public static int decimalDigitsPlus(int n, int n2) {
        return String.valueOf(n).length() + n2;
    }

    /**
     * zzicw.zzF supplies the base term here and in the wide variant below.
     */
    public static int computeTaggedSizeSum(int base, int payloadSize, int extraSize) {
        return zzicw.zzF(base) + payloadSize + extraSize;
    }

    /**
     * Works like computeTaggedSizeSum with one more size added.
     */
    public static int computeTaggedSizeSumWide(int base, int payloadSize, int extraSize, int additionalSize) {
        return zzicw.zzF(base) + payloadSize + extraSize + additionalSize;
    }

    /**
     * For example, arguments 1, 2, 3, 4, 5 give ((1 + 2) * 3 + 4) * 5 = 65.
     */
    public static int scaleAndOffset(int n, int n2, int n3, int n4, int n5) {
        return ((n + n2) * n3 + n4) * n5;
    }

    /**
     * Adds computeStringSizeNoTag of the raw element at index to the running total, so callers can
     * fold it over every index.
     */
    public static int repeatedStringSize(s5 list, int index, int accumulated) {
        return x4_2.computeStringSizeNoTag(list.getRaw(index)) + accumulated;
    }

    /**
     * The element is written before the sum is formed, so if the write throws, no total is
     * returned.
     */
    public static int writeRepeatedString(s5 list, int index, w serializer, int fieldNumber, int current, int tag) throws IOException {
        x4_2.writeString(serializer, fieldNumber, list.getRaw(index));
        return current + tag;
    }

    public static Struct mergeStructs(Struct existing, Struct additional) {
        return Struct.newBuilder(existing).mergeFrom(additional).buildPartial();
    }

    /**
     * Logs warningText at warn level under tag before returning a VersionInfo for the given major,
     * minor and patch.
     */
    public static VersionInfo logAndCreateVersionInfo(int major, int minor, int patch, String tag, String warningText) {
        Log.w(tag, warningText);
        return new VersionInfo(major, minor, patch);
    }

    /**
     * The Parcel is recycled after the binder is read, so the caller must not use source
     * afterward.
     */
    public static IObjectWrapper readBinderObject(Parcel source) {
        IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(source.readStrongBinder());
        source.recycle();
        return wrapper;
    }

    /**
     * zzh.zza gets the field's name, index and list before the lookup. itemIndex, not index, picks
     * the returned element.
     */
    public static Object getCheckedListItem(zzbk fieldName, int index, List list, int itemIndex) {
        zzh.zza(fieldName.name(), index, list);
        return list.get(itemIndex);
    }

    /**
     * capacity only sizes the builder. The result is prefix followed by value, so "k" and 7 give
     * "k7".
     */
    public static String buildIndexedKey(int capacity, int value, String prefix) {
        return new StringBuilder(capacity).append(prefix).append(value).toString();
    }

    /**
     * A null mBridgeIds is appended as "null" by StringBuilder.
     */
    public static String appendMBridgeIds(MBridgeIds mBridgeIds, String message) {
        return new StringBuilder(message).append(mBridgeIds).toString();
    }

    public static String appendAdInfo(LevelPlayAdInfo levelPlayAdInfo, String message) {
        return new StringBuilder(message).append(levelPlayAdInfo).toString();
    }

    public static Iterator entrySetIterator(k6_2 messagesMap) {
        return messagesMap.h().entrySet().iterator();
    }

    /**
     * The caller's builder is left holding the appended marker and level, and its whole contents
     * are logged under tag.
     */
    public static void appendAndLogDebug(int level, String marker, String tag, StringBuilder builder) {
        builder.append(marker);
        builder.append(level);
        zzef.zzc(tag, builder.toString());
    }

    public static void logInfo(zzib serviceLogger, String message) {
        serviceLogger.zzaV().zzb().zza(message);
    }

    /**
     * Passes only for null; any non-null argument throws ClassCastException.
     */
    public static void requireNull(Object x) {
        if (x != null) {
            throw new ClassCastException();
        }
    }

    /**
     * The time stored with the event is read from zzt.zzk() at call time, in milliseconds.
     */
    public static void recordCurrentTime(String event, zzdyu snapshot) {
        snapshot.zzf(event, zzt.zzk().currentTimeMillis());
    }

    /**
     * String.valueOf turns a null message into "null" before it is joined to prefix. severity is
     * passed as the first zzef.zzc argument.
     */
    public static void logConcatenatedMessage(String message, String prefix, String severity) {
        zzef.zzc(severity, prefix.concat(String.valueOf(message)));
    }

    /**
     * optBoolean yields false for a missing key, so a missing key matches Boolean.FALSE. A null
     * bool throws NullPointerException.
     */
    public static boolean optBooleanMatches(JSONObject jSONObject, String str, Boolean bool) {
        return bool.equals(jSONObject.optBoolean(str));
    }

    /**
     * Uses integer division: 7, 2, 1 give 3 + 3 + 1 = 7, and an n2 of 0 throws
     * ArithmeticException.
     */
    public static int doubleQuotientPlus(int n, int n2, int n3) {
        int quotient = n / n2;
        return quotient + quotient + n3;
    }

    public static int sumOfFive(int n1, int n2, int n3, int n4, int n5) {
        return n1 + n2 + n3 + n4 + n5;
    }

    /**
     * Differs from logInfo only in calling zze instead of zzb in the chain.
     */
    public static void logError(zzib serviceLogger, String message) {
        serviceLogger.zzaV().zze().zza(message);
    }

    /**
     * Same shape as the other size sums, with zzwu.zzz supplying the base term.
     */
    public static int computeFloatSizeSum(int base, int dataSize, int tagSize) {
        return zzwu.zzz(base) + dataSize + tagSize;
    }

    /**
     * Multiplies before dividing, truncating toward zero, then takes the larger of that and n5.
     * For example, 5, 3, 2, 1, 4 gives max(15 / 2 + 1, 4) = 8.
     */
    public static int scaledMaxOf(int n, int n2, int n3, int n4, int n5) {
        return Math.max(n * n2 / n3 + n4, n5);
    }
}
