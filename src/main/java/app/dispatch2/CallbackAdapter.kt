package app.dispatch2

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import app.billing.BillingClientWrapper
import yads.af0
import yads.af_2
import yads.dx1
import yads.ek0
import yads.ew0
import yads.f51
import yads.ff0
import yads.ff2
import yads.if0
import yads.ig0
import yads.kb0
import yads.kn1
import yads.l83
import yads.mf2
import yads.mn3
import yads.ng1
import yads.og1
import yads.pf2
import yads.q20
import yads.qf1
import yads.s93
import yads.sk3
import yads.u31
import yads.uq2
import yads.ut1
import yads.v31
import yads.x41
import yads.xw1
import yads.y31
import yads.ye_2

/**
 * Implements several callback interfaces at once. The kind and the casts of first and second
 * decide what each callback expects.
 */
class CallbackAdapter(
    val kind: Int,
    val first: Any,
    val second: Any
) : uq2, v31, ff0, ng1, og1, dx1, u31, AcknowledgePurchaseResponseListener {

    /**
     * Uses kind 14 with the callback first and the string second, which matches the qf1 branch of
     * a(mn3).
     */
    constructor(value: String, callback: Function1<*, *>) : this(14, callback, value)

    /**
     * Kind 2 expects an IntArray as second, and every other kind expects a String.
     */
    override fun a(index: Int, source: l83, indices: IntArray) = when (kind) {
        2 -> if0.a(first as af0, second as IntArray, index, source, indices)
        else -> if0.a(first as af0, second as String, index, source, indices)
    }

    override fun b(bitmap: Bitmap) {
        y31.a(first as v31, second as y31, bitmap)
    }

    override fun c(value: String) {
        xw1.a(first as xw1, second as String, value)
    }

    /**
     * Kinds 4 to 12, except 8, pick the type of second. Any other kind, including 8, expects an
     * s93.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            4 -> kb0.a(first as ye_2, second as ut1, p1 as af_2)
            5 -> kb0.a(first as ye_2, second as mf2, p1 as af_2)
            6 -> kb0.a(first as ye_2, second as ff2, p1 as af_2)
            7 -> kb0.a(first as ye_2, second as List<*>, p1 as af_2)
            9 -> kb0.a(first as ye_2, second as ig0, p1 as af_2)
            10 -> kb0.a(first as ye_2, second as sk3, p1 as af_2)
            11 -> kb0.a(first as ye_2, second as kn1, p1 as af_2)
            12 -> kb0.a(first as ye_2, second as q20, p1 as af_2)
            else -> kb0.a(first as ye_2, second as s93, p1 as af_2)
        }
    }

    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        val purchase = first as Purchase
        val wrapper = second as BillingClientWrapper
        // Sets the connected state only when the acknowledgement succeeded and the purchase is
        // completed rather than pending.
        if (result.responseCode == BillingClient.BillingResponseCode.OK && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val state = wrapper.connectedState
            state.value = true
        }
    }

    override fun a(drawable: Drawable) {
        f51.a(first as f51, second as x41, drawable)
    }

    override fun a(item: Any?, component: ew0) {
        (first as kb0).a(second as pf2, item as af_2, component)
    }

    @Suppress("UNCHECKED_CAST")
    override fun a(event: mn3) {
        // Kind 0 expects ek0 first. Every other kind expects a function first and passes second
        // before it to qf1.
        when (kind) {
            0 -> ek0.a(first as ek0, second as String, event)
            else -> qf1.a(second as String, first as Function1<Any?, Unit>, event)
        }
    }
}
