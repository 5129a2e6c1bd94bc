/*
 * Declares saving one purchase notification. It takes a PurchaseNotifyContinuation specifically,
 * so it is tied to notify's suspension state rather than to any continuation.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository;

import com.drabenex.xmediator.core.domain.segmentation.purchases.PurchaseNotifyContinuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PurchaseNotifierRepository {
    @Nullable Object saveNotification(@NotNull PurchaseNotificationData notification, @NotNull PurchaseNotifyContinuation continuation);
}
