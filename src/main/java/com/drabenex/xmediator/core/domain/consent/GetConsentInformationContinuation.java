/*
 * Saved state of InMemoryConsentInformationRepository.get while it is suspended. It keeps the
 * repository and a ConsentInformation value named cached so they are still there after each
 * suspension. invokeSuspend stores the awaited outcome and re-enters get with this object.
 */
package com.drabenex.xmediator.core.domain.consent;

import com.drabenex.xmediator.core.api.entities.ConsentInformation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@DebugMetadata(c = "com.drabenex.xmediator.core.domain.consent.InMemoryConsentInformationRepository", f = "InMemoryConsentInformationRepository.kt", l = {62, 80}, m = "get")
public final class GetConsentInformationContinuation extends ContinuationImpl {
    public int label;
    public final InMemoryConsentInformationRepository owner;
    public InMemoryConsentInformationRepository repository;
    public ConsentInformation cached;
    public Object result;

    public GetConsentInformationContinuation(InMemoryConsentInformationRepository owner, ContinuationImpl continuation) {
		super(continuation);
        this.owner = owner;
	}

	@Override
	public final @Nullable Object invokeSuspend(@NotNull Object result) {
        this.result = result;
        // Sign bit marks a resumption and keeps the paused step in the lower bits.
        label |= 0x80000000;
        return owner.get(this);
	}
}
