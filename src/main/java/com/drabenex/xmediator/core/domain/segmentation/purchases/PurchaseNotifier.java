/*
 * Declares a suspending purchase report. From Java it takes the caller's continuation and returns
 * a result or the coroutine suspension marker.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases;

import com.drabenex.xmediator.core.api.entities.PurchaseEvent;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PurchaseNotifier {
    @Nullable Object notifyPurchase(@NotNull PurchaseEvent purchase, @NotNull Continuation<? super Unit> continuation);
}
