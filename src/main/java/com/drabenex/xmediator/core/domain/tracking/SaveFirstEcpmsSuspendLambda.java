/*
 * Preferences edit block for GlobalStatService.saveFirstEcpms. It copies per-ad-type first eCPM
 * values from a ConcurrentHashMap into float preferences. invokeSuspend first pairs every AdType
 * entry with its key, then writes the map's value for each type that has one. create and invoke
 * make a fresh instance that carries the same service and map, with the edited preferences
 * attached.
 */
package com.drabenex.xmediator.core.domain.tracking;

import androidx.datastore.preferences.core.MutablePreferences;
import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

import com.drabenex.xmediator.core.domain.waterfall.entities.request.AdType;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

@qi.e_2(c = "com.drabenex.xmediator.core.domain.tracking.GlobalStatService$saveFirstEcpms$2", f = "GlobalStatService.kt", l = {}, m = "invokeSuspend")
public final class SaveFirstEcpmsSuspendLambda extends qi.i_2 implements Function2<MutablePreferences, oi.a_2<? super Unit>, Object> {
    public Object preferences;
    public final GlobalStatService this$0;
    public final ConcurrentHashMap<AdType, Float> firstEcpms;

    public SaveFirstEcpmsSuspendLambda(GlobalStatService globalStatService, ConcurrentHashMap<AdType, Float> concurrentHashMap, oi.a_2<? super SaveFirstEcpmsSuspendLambda> continuation) {
        super(2, continuation);
        this.this$0 = globalStatService;
        this.firstEcpms = concurrentHashMap;
    }

    @Override
    public final oi.a_2<Unit> create(Object obj, oi.a_2<?> continuation) {
        SaveFirstEcpmsSuspendLambda saveFirstEcpmsSuspendLambda = new SaveFirstEcpmsSuspendLambda(this.this$0, this.firstEcpms, (oi.a_2) continuation);
        saveFirstEcpmsSuspendLambda.preferences = obj;
        return saveFirstEcpmsSuspendLambda;
    }

    @Override
    public final Object invoke(MutablePreferences mutablePreferences, oi.a_2<? super Unit> continuation) {
        // The instance from create already holds the preferences, so invokeSuspend only needs the
        // Unit resume value.
        return ((SaveFirstEcpmsSuspendLambda) create(mutablePreferences, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        pi.a_2 coroutineSingletons = pi.a_2.COROUTINE_SUSPENDED;
        pm.b.Q(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        Iterable<AdType> entries = AdType.getEntries();
        GlobalStatService service = this.this$0;
        // The list is sized to the number of AdType entries when they form a collection, and to 10
        // otherwise.
        final ArrayList<Pair<AdType, Preferences.Key<Float>>> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(entries, 10));
        for (AdType type : entries) {
            Preferences.Key<Long> timeKey = GlobalStatService.TIME_KEY;
            service.getClass();
            // Each key is "x3m_fcpm_" plus the type's value, so a type whose getValue() is "v" is
            // stored under "x3m_fcpm_v". Renaming the prefix would stop matching keys written
            // earlier under the old name.
            Preferences.Key<Float> fcpmKey = PreferencesKeys.floatKey("x3m_fcpm_" + type.getValue());
            arrayList.add(new Pair<>(type, fcpmKey));
        }
        final ConcurrentHashMap<AdType, Float> map = this.firstEcpms;
        for (Pair<AdType, Preferences.Key<Float>> pair : arrayList) {
            AdType first = pair.getFirst();
            Preferences.Key<Float> key = pair.getSecond();
            Float n = map.get(first);
            // Types absent from the map are skipped, so any value already stored for them stays
            // rather than being removed. An empty map leaves the preferences unchanged.
            if (n != null) {
                final float floatValue = n.floatValue();
                mutablePreferences.set(key, (Float) floatValue);
            }
        }
        return Unit.INSTANCE;
    }
}
