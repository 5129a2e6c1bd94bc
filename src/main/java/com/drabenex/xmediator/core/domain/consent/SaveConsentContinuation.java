/*
 * Saved state of InMemoryConsentInformationRepository.save while it is suspended, keeping the
 * repository across suspensions. Unlike the sibling continuations, the resumed outcome is kept in
 * a field named value. invokeSuspend stores it and re-enters the two-argument save with this
 * object.
 */
package com.drabenex.xmediator.core.domain.consent;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.consent.InMemoryConsentInformationRepository", f = "InMemoryConsentInformationRepository.kt", l = {43, 44}, m = "save")
public final class SaveConsentContinuation extends ContinuationImpl {
    public int label;
    public final InMemoryConsentInformationRepository owner;
    public InMemoryConsentInformationRepository repository;
    public Object value;

	public SaveConsentContinuation(InMemoryConsentInformationRepository owner, ContinuationImpl continuation) {
		super(continuation);
        this.owner = owner;
	}

	@Override
	public final @Nullable Object invokeSuspend(@NotNull Object value) {
        this.value = value;
        // Sign bit marks a resumption while the lower bits keep the paused step.
        label |= 0x80000000;
        return owner.save(null, this);
	}
}
