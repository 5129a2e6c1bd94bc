/*
 * Holds a LoadedAd and, when run, calls destroy on that ad's adapter and returns Unit. create and
 * invoke both build a fresh instance around the same ad with the given completion object. invoke
 * then runs the new instance at once with Unit as input, so every run destroys the adapter of the
 * ad passed at construction and ignores the scope argument.
 */
package com.drabenex.xmediator.core.domain.adprovider.adrepository;

import com.drabenex.xmediator.core.domain.waterfall.entities.result.LoadedAd;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@qi.e_2(
        c = "com.drabenex.xmediator.core.domain.adprovider.adrepository.AdCacheServiceDefault$destroyAds$1$1",
        f = "AdCacheServiceDefault.kt",
        l = {},
        m = "invokeSuspend")
public final class DestroyAdsContinuation extends qi.i_2 implements Function2<ij.b0_2, oi.a_2<? super Unit>, Object> {

	public DestroyAdsContinuation(LoadedAd ad, oi.a_2<? super DestroyAdsContinuation> completion) {
		super(2, completion);
		this.ad = ad;
	}

	@Override
	public final oi.a_2<Unit> create(Object value, oi.a_2<?> completion) {
		return new DestroyAdsContinuation(ad, (oi.a_2) completion);
	}

	@Override
	public final Object invoke(Object scope, Object completion) {
		return new DestroyAdsContinuation(ad, (oi.a_2) completion).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(@org.jetbrains.annotations.NotNull Object result) {
		pi.a_2 suspended = pi.a_2.COROUTINE_SUSPENDED;
		pm.b.Q(result);
		ad.adapter.destroy();
		return Unit.INSTANCE;
	}

	public final LoadedAd ad;
}
