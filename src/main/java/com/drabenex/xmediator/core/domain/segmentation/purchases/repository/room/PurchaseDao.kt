/*
 * Keeps one row per purchase and reads it back per sku. A purchase may be inserted before its USD
 * amount is known. getPurchasesWithoutUsdAmount finds those rows, and updatePurchaseUsdAmount
 * fills each one in. The three report queries share one SELECT and differ only in which rows they
 * group: a date range, one session, or every row.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases.repository.room

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

/**
 * Kotlin form of the suspend DAO whose compiled form PurchaseDao.java shows: the purchases table
 * and its per-sku reports.
 */
@Dao
interface PurchaseDao {
    @Insert
    suspend fun insert(purchaseEntity: PurchaseEntity)

    @Query(
        """
        UPDATE purchases
        SET amount_usd = :usdAmount
        WHERE id = :purchaseId
        """
    )
    /**
     * Overwrites the amount rather than adding to it, so calling it again for the same id leaves
     * the last value.
     */
    suspend fun updatePurchaseUsdAmount(purchaseId: String, usdAmount: Double)

    @Query(
        """
            SELECT *
            FROM purchases
            WHERE amount_usd IS NULL
        """
    )
    /**
     * Once updatePurchaseUsdAmount gives a row an amount, that row drops out of this list; rows
     * still waiting stay in it.
     */
    suspend fun getPurchasesWithoutUsdAmount(): List<PurchaseEntity>

    @Query(
        """
            SELECT
                sku                 AS sku,
                COUNT(id)           AS purchaseCount,
                SUM(amount_usd)     AS totalAmount,
                SUM(CASE WHEN amount_usd IS NULL THEN 1 ELSE 0 END) AS unconvertedCount
            FROM purchases
            WHERE date BETWEEN :startDate AND :endDate
            GROUP BY sku
        """
    )
    /**
     * BETWEEN includes both ends, so a purchase dated exactly at endDate is counted.
     */
    suspend fun getReportBetween(startDate: Long, endDate: Long): List<PurchasesStatsReportEntity>

    @Query(
        """
            SELECT
                sku                 AS sku,
                COUNT(id)           AS purchaseCount,
                SUM(amount_usd)     AS totalAmount,
                SUM(CASE WHEN amount_usd IS NULL THEN 1 ELSE 0 END) AS unconvertedCount
            FROM purchases
            WHERE session_id = :sessionId
            GROUP BY sku
        """
    )
    /**
     * A session with no purchases yields an empty list, because GROUP BY forms no groups.
     */
    suspend fun getReportForSession(sessionId: String): List<PurchasesStatsReportEntity>

    @Query(
        """
            SELECT
                sku                 AS sku,
                COUNT(id)           AS purchaseCount,
                SUM(amount_usd)     AS totalAmount,
                SUM(CASE WHEN amount_usd IS NULL THEN 1 ELSE 0 END) AS unconvertedCount
            FROM purchases
            GROUP BY sku
        """
    )
    suspend fun getLifetimeReport(): List<PurchasesStatsReportEntity>
}
