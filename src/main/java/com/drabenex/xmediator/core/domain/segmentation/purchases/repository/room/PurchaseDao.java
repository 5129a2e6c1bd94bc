/*
 * Declares Room access to the purchases table. It has one insert, one update that sets the USD
 * amount of a purchase by id, and a query for purchases whose USD amount is still NULL. It also
 * has three per-sku summaries: over a date range, over one session, and over all rows. Each method
 * takes a coroutine continuation as its last parameter and returns an Object. RoomPurchaseDao
 * implements these through CoroutinesRoom.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Dao
public interface PurchaseDao {

    @Insert
    @Nullable
    Object insert(@NotNull PurchaseEntity purchaseEntity, @NotNull AddPurchaseContinuation addPurchaseContinuation);

    /**
     * When no row has the given id, no row changes and no error is raised.
     */
    @Query("\n        UPDATE purchases\n        SET amount_usd = :usdAmount\n        WHERE id = :purchaseId\n        ")
    @Nullable
    Object updatePurchaseUsdAmount(@NotNull String purchaseId, double usdAmount, @NotNull UpdateUsdAmountContinuation updateUsdAmountContinuation);

    @Query("\n            SELECT *\n            FROM purchases\n            WHERE amount_usd IS NULL\n        ")
    @Nullable
    Object getPurchasesWithoutUsdAmount(@NotNull PurchasesWithoutUsdContinuation purchasesWithoutUsdContinuation);

    /**
     * Each result row summarizes one sku. For example, rows with amount_usd 1.0, NULL and 2.5 give
     * purchaseCount 3, totalAmount 3.5 and unconvertedCount 1, because SUM skips the NULL. BETWEEN
     * includes both startDate and endDate.
     */
    @Query("\n            SELECT\n                sku                 AS sku,\n                COUNT(id)           AS purchaseCount,\n                SUM(amount_usd)     AS totalAmount,\n                SUM(CASE WHEN amount_usd IS NULL THEN 1 ELSE 0 END) AS unconvertedCount\n            FROM purchases\n            WHERE date BETWEEN :startDate AND :endDate\n            GROUP BY sku\n        ")
    @Nullable
    Object getReportBetween(long startDate, long endDate, @NotNull DateRangeReportContinuation dateRangeReportContinuation);

    /**
     * The sums here are the same as the date-range summary; only the WHERE clause differs,
     * selecting rows by session_id.
     */
    @Query("\n            SELECT\n                sku                 AS sku,\n                COUNT(id)           AS purchaseCount,\n                SUM(amount_usd)     AS totalAmount,\n                SUM(CASE WHEN amount_usd IS NULL THEN 1 ELSE 0 END) AS unconvertedCount\n            FROM purchases\n            WHERE session_id = :sessionId\n            GROUP BY sku\n        ")
    @Nullable
    Object getReportForSession(@NotNull String sessionId, @NotNull SessionReportContinuation sessionReportContinuation);

    /**
     * With no WHERE clause, every purchase falls into exactly one sku group.
     */
    @Query("\n            SELECT\n                sku                 AS sku,\n                COUNT(id)           AS purchaseCount,\n                SUM(amount_usd)     AS totalAmount,\n                SUM(CASE WHEN amount_usd IS NULL THEN 1 ELSE 0 END) AS unconvertedCount\n            FROM purchases\n            GROUP BY sku\n        ")
    @Nullable
    Object getLifetimeReport(@NotNull LifetimeReportContinuation lifetimeReportContinuation);
}
