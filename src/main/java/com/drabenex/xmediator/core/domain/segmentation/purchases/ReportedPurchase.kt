/*
 * Carries one reported purchase: identifiers, a Long date, amount with currency, and an optional
 * sku and name.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases

class ReportedPurchase(
    val id: String,
    val sessionId: String,
    val date: Long,
    val amount: Double,
    val currency: String,
    val sku: String?,
    val name: String?
) {
    /**
     * Lists every field in declaration order, printing nulls as "null".
     */
    override fun toString(): String = "ReportedPurchase(id=$id, sessionId=$sessionId, date=$date, " +
            "amount=$amount, currency=$currency, sku=$sku, name=$name)"
}
