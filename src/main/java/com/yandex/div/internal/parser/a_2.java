/*
 * Bundles many small callbacks into one class. The int code fixed at construction picks the branch
 * that each interface method runs, so an instance is meaningful only for the methods whose codes
 * it was built for. Its methods act as object factories, Bundle readers, validators, tab height
 * calculator factories and reflective constructor lookups, each delegating to the helper the code
 * selects. No state is shared beyond that code. apply and isValid(List) ignore the code and always
 * take the same path.
 */
package com.yandex.div.internal.parser;

import android.app.UiModeManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Layout;
import android.view.ViewGroup;

import com.yandex.div.internal.widget.tabs.DynamicCardHeightCalculator;
import com.yandex.div.internal.widget.tabs.HeightCalculatorFactory;
import com.yandex.div.internal.widget.tabs.MaxCardHeightCalculator;
import com.yandex.div.internal.widget.tabs.ViewPagerFixedSizeLayout;
import com.yandex.div.json.TemplateParsingEnvironment;
import com.yandex.div.storage.database.DatabaseOpenHelperProvider;

import d7.c1;
import d7.d1_2;
import d7.v0_2;

import app.callback.o_2;
import app.callback.p_2;

import f6.k_2;

import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable;
import io.appmetrica.analytics.impl.G0;
import io.appmetrica.analytics.impl.Id;
import io.appmetrica.analytics.impl.O7;
import io.appmetrica.analytics.impl.Rd;
import io.appmetrica.analytics.impl.Zk;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import t7.b;

import t9.l0_2;
import t9.o0_2;
import t9.q0_2;
import t9.t1;

import serialization.view.e0_2;
import serialization.view.e_2;
import serialization.view.f;

public final class a_2 implements ValueValidator, ListValidator, DatabaseOpenHelperProvider, e_2, p_2, HeightCalculatorFactory, TemplateParsingEnvironment.TemplateFactory, Rd, FunctionWithThrowable {
    /**
     * Selector for every multi-branch method below. Each switch lists a few codes explicitly and
     * sends every other value to its default branch, so an unexpected code silently takes the
     * default path.
     */
    public final int b_3;

    public a_2(int i) {
        this.b_3 = i;
    }

    /**
     * Casts obj to v0_2 and reads its b field only to call getClass. A null obj or null b throws
     * NullPointerException, and an object of another type throws ClassCastException.
     */
    public final void c(Object obj) {
        ((v0_2) obj).b.getClass();
    }

    /**
     * Looks up an extractor constructor by class name through reflection, so the named classes
     * need not be on the classpath at compile time. A missing class throws ClassNotFoundException
     * to the caller.
     */
    public final Constructor d() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        switch (this.b_3) {
            case 20:
                Class flacLibrary = Class.forName("com.google.android.exoplayer2.ext.flac.FlacLibrary");
                Boolean bool = Boolean.TRUE;
                // isAvailable is invoked statically with a null receiver. Only a result equal to
                // Boolean.TRUE passes, so a false or null result returns null instead of a
                // constructor.
                if (bool.equals(flacLibrary.getMethod("isAvailable", new Class[0]).invoke((Object) null, new Object[0]))) {
                    // asSubclass throws ClassCastException if the loaded class does not extend
                    // k_2. The returned constructor takes a single int.
                    Class asSubclass2 = Class.forName("com.google.android.exoplayer2.ext.flac.FlacExtractor").asSubclass(k_2.class);
                    return asSubclass2.getConstructor(Integer.TYPE);
                }
                return null;
            default:
                // Every code other than 20 takes this path and returns the no-argument
                // constructor.
                Class asSubclass3 = Class.forName("com.google.android.exoplayer2.decoder.midi.MidiExtractor").asSubclass(k_2.class);
                return asSubclass3.getConstructor(new Class[0]);
        }
    }

    @Override // ea.p_2
    public final Object b() {
        switch (this.b_3) {
            case 11:
                return new o_2(true);
            case 12:
                return new LinkedHashMap();
            case 13:
                return new TreeMap();
            case 14:
                return new ConcurrentHashMap();
            case 15:
                return new ConcurrentSkipListMap();
            case 16:
                return new ArrayList();
            case 17:
                return new LinkedHashSet();
            case 18:
                return new TreeSet();
            default:
                return new ArrayDeque();
        }
    }

    @Override // com.yandex.div.internal.widget.tabs.HeightCalculatorFactory
    public final ViewPagerFixedSizeLayout.HeightCalculator getCardHeightCalculator(ViewGroup viewGroup, HeightCalculatorFactory.MeasureTabHeightFn measureTabHeightFn, HeightCalculatorFactory.GetTabCountFn getTabCountFn) {
        switch (this.b_3) {
            case 23:
                return new DynamicCardHeightCalculator(viewGroup, measureTabHeightFn, getTabCountFn);
            default:
                return new MaxCardHeightCalculator(viewGroup, measureTabHeightFn, getTabCountFn);
        }
    }

    @Override // io.appmetrica.analytics.impl.Rd
    public final Zk a(G0 g0) {
        switch (this.b_3) {
            case 27:
                return Id.b(g0);
            default:
                return Id.a(g0);
        }
    }

    @Override // io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
    public final Object apply(Object obj) {
        return O7.a((UiModeManager) obj);
    }

    @Override // z5.e_2
    public final f fromBundle(Bundle bundle) {
        switch (this.b_3) {
            case 7:
                ArrayList parcelableArrayList = bundle.getParcelableArrayList(c1.g);
                l0_2 f;
                // An absent list becomes t1.f. Otherwise b.s converts each entry with e0_2.q0
                // before the result is copied into an array.
                if (parcelableArrayList == null) {
                    o0_2 ignored = q0_2.c_3;
                    f = t1.f;
                } else {
                    f = b.s(e0_2.q0, parcelableArrayList);
                }
                // A missing string key yields "" rather than null.
                String string = bundle.getString(c1.h, "");
                return new c1(string, (e0_2[]) f.toArray(new e0_2[0]));
            case 8:
                ArrayList parcelableArrayList2 = bundle.getParcelableArrayList(d1_2.f);
                // An absent list builds d1_2 with its no-argument constructor. Otherwise each
                // entry is converted through c1.i.
                return parcelableArrayList2 == null ? new d1_2() : new d1_2((c1[]) b.s(c1.i, parcelableArrayList2).toArray(new c1[0]));
            case 9:
                ArrayList parcelableArrayList3 = bundle.getParcelableArrayList(e7.b.i);
                // The array is sized to the list, or to zero when the key is absent. For example,
                // three stored Bundles give a three-slot array that the loop fills in order.
                e7.a_2[] entries = parcelableArrayList3 == null ? new e7.a_2[0] : new e7.a_2[parcelableArrayList3.size()];
                if (parcelableArrayList3 != null) {
                    for (int i = 0; i < parcelableArrayList3.size(); i++) {
                        // Each list element must be a Bundle, because the cast is unchecked until
                        // here, and each is rebuilt through e7.a_2.r.
                        entries[i] = (e7.a_2) e7.a_2.r.fromBundle((Bundle) parcelableArrayList3.get(i));
                    }
                }
                long j = bundle.getLong(e7.b.j, 0L);
                // The two longs and the int each fall back to their own default when the key is
                // absent.
                long j2 = bundle.getLong(e7.b.k, -9223372036854775807L);
                int i2 = bundle.getInt(e7.b.l, 0);
                return new e7.b(entries, j, j2, i2);
            case 10:
                // getLong and getInt return 0 for absent keys, so these scalar fields never fail.
                long j3 = bundle.getLong(e7.a_2.j);
                int i3 = bundle.getInt(e7.a_2.k);
                int i4 = bundle.getInt(e7.a_2.q);
                ArrayList parcelableArrayList4 = bundle.getParcelableArrayList(e7.a_2.l);
                int[] intArray = bundle.getIntArray(e7.a_2.m);
                long[] longArray = bundle.getLongArray(e7.a_2.n);
                long j4 = bundle.getLong(e7.a_2.o);
                boolean z = bundle.getBoolean(e7.a_2.p);
                // Missing int, Uri and long arrays are replaced with empty ones, so the
                // constructor never receives null for them.
                int[] iArr = intArray == null ? new int[0] : intArray;
                Uri[] uriArr = parcelableArrayList4 == null ? new Uri[0] : (Uri[]) parcelableArrayList4.toArray(new Uri[0]);
                if (longArray == null) {
                    longArray = new long[0];
                }
                return new e7.a_2(j3, i3, i4, iArr, uriArr, longArray, j4, z);
            default:
                CharSequence charSequence = bundle.getCharSequence(f7.b.t);
                if (charSequence == null) {
                    charSequence = null;
                }
                Layout.Alignment alignment = (Layout.Alignment) bundle.getSerializable(f7.b.u);
                if (alignment == null) {
                    alignment = null;
                }
                Layout.Alignment alignment2 = (Layout.Alignment) bundle.getSerializable(f7.b.v);
                if (alignment2 == null) {
                    alignment2 = null;
                }
                Bitmap bitmap = (Bitmap) bundle.getParcelable(f7.b.w);
                Bitmap bitmap2 = bitmap != null ? bitmap : null;
                String str = f7.b.x;
                // Integer.MIN_VALUE and -3.4028235E38f serve as the unset values for optional ints
                // and floats throughout this branch.
                int i5 = Integer.MIN_VALUE;
                float f2 = -3.4028235E38f;
                // This float and int are read as a pair only when both keys exist. If only x is
                // present, both stay unset.
                if (bundle.containsKey(str)) {
                    String str2 = f7.b.y;
                    if (bundle.containsKey(str2)) {
                        f2 = bundle.getFloat(str);
                        i5 = bundle.getInt(str2);
                    }
                }
                String str3 = f7.b.z;
                int i6 = bundle.containsKey(str3) ? bundle.getInt(str3) : Integer.MIN_VALUE;
                String str4 = f7.b.A;
                float f3 = bundle.containsKey(str4) ? bundle.getFloat(str4) : -3.4028235E38f;
                String str5 = f7.b.B;
                int i7 = bundle.containsKey(str5) ? bundle.getInt(str5) : Integer.MIN_VALUE;
                String str6 = f7.b.D;
                int i8 = Integer.MIN_VALUE;
                float f4 = -3.4028235E38f;
                // Same paired rule with keys D and C. Note that the float comes from D and the int
                // from C.
                if (bundle.containsKey(str6)) {
                    String str7 = f7.b.C;
                    if (bundle.containsKey(str7)) {
                        f4 = bundle.getFloat(str6);
                        i8 = bundle.getInt(str7);
                    }
                }
                String str8 = f7.b.E;
                float f5 = bundle.containsKey(str8) ? bundle.getFloat(str8) : -3.4028235E38f;
                String str9 = f7.b.F;
                float f6 = bundle.containsKey(str9) ? bundle.getFloat(str9) : -3.4028235E38f;
                String str10 = f7.b.G;
                boolean containsKey = bundle.containsKey(str10);
                // The int keeps its default and the flag stays false unless key G is present.
                int i9 = -16777216;
                boolean z1 = false;
                if (containsKey) {
                    i9 = bundle.getInt(str10);
                    z1 = true;
                }
                String str11 = f7.b.H;
                // z2 is true only when key H holds true and key G was present. For example, H true
                // with G absent gives false.
                boolean z2 = bundle.getBoolean(str11, false) ? z1 : false;
                String str12 = f7.b.I;
                int i10 = bundle.containsKey(str12) ? bundle.getInt(str12) : Integer.MIN_VALUE;
                String str13 = f7.b.J;
                // Unlike the other optional floats, the last value defaults to 0.0f when its key
                // is missing.
                return new f7.b(charSequence, alignment, alignment2, bitmap2, f2, i5, i6, f3, i7, i8, f4, f5, f6, z2, i9, i10, bundle.containsKey(str13) ? bundle.getFloat(str13) : 0.0f);
        }
    }

    @Override // com.yandex.div.internal.parser.ListValidator
    public final boolean isValid(List list) {
        return JsonParsers.c(list);
    }

    @Override // com.yandex.div.internal.parser.ValueValidator
    public final boolean isValid(Object obj) {
        switch (this.b_3) {
            case 0:
                return JsonFieldParser.a((String) obj);
            case 1:
                return JsonParsers.d(obj);
            case 2:
                return JsonParsers.a((String) obj);
            default:
                return JsonTopologicalSorting.a((String) obj);
        }
    }
}
