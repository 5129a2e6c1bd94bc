/*
 * Declares a single public string constant, TAG, and no other members.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;


import org.jetbrains.annotations.NotNull;

public final class PurchaseDbLog {
    @NotNull
    public static final String TAG = "PURCHASE-DB";
}
