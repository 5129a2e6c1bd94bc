package com.drabenex.xmediator.core.domain.consent;

import androidx.datastore.core.DataStore;

import com.drabenex.xmediator.core.api.entities.ConsentInformation;
import com.drabenex.xmediator.core.domain.cmp.CMPAutomationResult;
import com.drabenex.xmediator.core.domain.initialization.ActivityContextFactory;

import kotlin.Unit;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Repository interface for consent information and CMP (Consent Management Platform) results. */
public interface ConsentInformationRepository {

    /**
     * The current consent information.
     *
     * @return Current consent information
     * @see ConsentInformation
     */
    @NotNull
    ConsentInformation getConsentInformation();

    /**
     * Stores the given consent information.
     *
     * @param continuation The continuation object to be used for the async operation
     * @param value The new consent information to store
     */
    @Nullable
    Object saveConsentInformation(@NotNull ConsentInformation value, @NotNull ContinuationImpl continuation);

    /** Suspending load of the consent information. */
    @Nullable
    Object loadConsentInformation(@NotNull ContinuationImpl continuation);

    /** Applies a result from a CMP (Consent Management Platform). */
    @Nullable
    Unit applyCmpResult(@NotNull CMPAutomationResult result);

    /**
     * Sets the consent string.
     *
     * @param value Consent string
     */
    void setConsentString(@NotNull String value);

    /**
     * The current CMP result.
     *
     * @return Current CMP result, or null if there is none
     * @see CMPAutomationResult
     */
    @Nullable
    CMPAutomationResult getCmpResult();

    /** Suspending load of the CMP result. */
    @Nullable
    Object loadCmpResult(@NotNull ContinuationImpl continuation);

    /**
     * The current consent string.
     *
     * @return Current consent string, or null if there is none
     */
    @Nullable
    String getConsentString();

    /**
     * Migrates values from the given DataStore.
     *
     * @param oldDataStore The preferences DataStore containing the old values
     */
    @Nullable
    Object migrate(@NotNull DataStore oldDataStore, @NotNull ActivityContextFactory activityContextFactory);
}
