/*
 * Declares saving purchase records, either plainly or under a session id, and loading them for a
 * start and end date through a coroutine continuation.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PurchaseStorage {
    @Nullable Object savePurchase(@NotNull PurchaseRecord record);
    @Nullable Object savePurchaseFor(@NotNull String sessionId, @NotNull PurchaseRecord record);
    @Nullable Object loadPurchases(long startDate, long endDate, @NotNull ContinuationImpl continuation);
}
