/*
 * Runs as a preferences edit that appends one error report's timestamp, stored as a string, to the
 * set saved under the repository's reported-errors key.
 */
package com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure;

import androidx.datastore.preferences.core.MutablePreferences;

import com.drabenex.xmediator.core.infrastructure.errortracking.domain.model.ErrorReport;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function2;

import qi.i_2;

// Adds the report's timestamp to the stored set of reported errors.
@qi.e_2(c = "com.drabenex.xmediator.core.infrastructure.errortracking.nativecrash.infrastructure.AndroidNativeCrashesRepository$setReported$3", f = "AndroidNativeCrashesRepository.kt", l = {}, m = "invokeSuspend")
public final class SetReportedPreferencesUpdate extends i_2 implements Function2<MutablePreferences, oi.a_2<? super Unit>, Object> {

    // Set by create to the preferences object passed to this edit, then read by invokeSuspend.
    public Object preferences;

    public final AndroidNativeCrashesRepository repository;

    public final ErrorReport errorReport;

    public SetReportedPreferencesUpdate(AndroidNativeCrashesRepository nativeCrashesRepository, ErrorReport errorReport, oi.a_2<? super SetReportedPreferencesUpdate> continuation) {
        super(2, continuation);
        this.repository = nativeCrashesRepository;
        this.errorReport = errorReport;
    }

    @Override
    public final oi.a_2<Unit> create(Object obj, oi.a_2<?> continuation) {
        // Each call gets a fresh instance that carries its own preferences object, so separate
        // edits do not share this field.
        SetReportedPreferencesUpdate setReportedPreferencesUpdate = new SetReportedPreferencesUpdate(this.repository, this.errorReport, (oi.a_2) continuation);
        setReportedPreferencesUpdate.preferences = obj;
        return setReportedPreferencesUpdate;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Goes through create so the preferences argument is stored before the body runs.
        return ((SetReportedPreferencesUpdate) create((MutablePreferences) obj, (oi.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Set elements;
        pi.a_2 coroutineSingletons = pi.a_2.COROUTINE_SUSPENDED;
        pm.b.Q(obj);
        MutablePreferences mutablePreferences = (MutablePreferences) this.preferences;
        // Yields null when nothing has been stored under the key yet.
        Set set = (Set) mutablePreferences.get(this.repository.reportedErrorsKey);
        // Kotlin's plus builds a new set and leaves the stored one unchanged. A timestamp already
        // present is not added twice. For example, a stored {"100"} with timestamp 200 becomes
        // {"100", "200"}, and an absent key gives {"200"}.
        if (set == null || (elements = SetsKt.plus(set, String.valueOf(this.errorReport.timestamp))) == null) {
            elements = SetsKt.setOf(String.valueOf(this.errorReport.timestamp));
        }
        // Writes the whole new set back under the same key, replacing the previous one.
        mutablePreferences.set(this.repository.reportedErrorsKey, elements);
        // The body never suspends and finishes in one pass.
        return Unit.INSTANCE;
    }
}
