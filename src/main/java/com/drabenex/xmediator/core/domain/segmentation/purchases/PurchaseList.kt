/*
 * Wraps a list of purchase records in a single holder type.
 */
package com.drabenex.xmediator.core.domain.segmentation.purchases

class PurchaseList(val purchases: List<PurchaseRecord>)
