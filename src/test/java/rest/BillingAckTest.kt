/*
 * Drives BillingClientWrapper's purchase path without a Play Store. A purchase update is fed
 * straight to its listener, acknowledgement answers go through CallbackAdapter, and a dropped
 * connection goes through AppComponent. The tests then read the wrapper's purchasesView,
 * connectedState and retryCount, idling the main looper first so that posted work runs before the
 * assertions.
 */
package rest

import android.app.Application
import android.os.Looper
import app.billing.BillingClientWrapper
import app.core.AppComponent
import app.dispatch2.CallbackAdapter
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BillingAckTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    // purchaseState in the JSON: 0 purchased, 4 pending (Play's own codes).
    private fun purchase(state: Int) = Purchase(
        """{"orderId":"o1","packageName":"p","productId":"remove_ads","purchaseTime":1,"purchaseState":$state,"purchaseToken":"t1","acknowledged":false}""",
        "sig"
    )

    /**
     * A BillingResult carrying only a response code, the one field these calls are given here.
     */
    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).build()

    @Test
    fun newPurchaseIsStoredAndItsAcknowledgementAsked() {
        val wrapper = BillingClientWrapper(app)
        val bought = purchase(0)
        // The update comes with OK and one purchase; idling then lets main-looper work finish
        // before purchasesView is read.
        wrapper.onPurchasesUpdated(result(BillingResponseCode.OK), mutableListOf(bought))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(bought), wrapper.purchasesView.value)
        // The billing service is not bound here, so the acknowledgement is refused: still unpaid.
        assertFalse(wrapper.connectedState.value)
    }

    @Test
    fun acknowledgedPurchaseMarksTheWrapper() {
        val wrapper = BillingClientWrapper(app)
        // CallbackAdapter gets 17, a purchase in state 0 and the wrapper; an OK answer for a
        // purchased item sets connectedState.
        CallbackAdapter(17, purchase(0), wrapper).onAcknowledgePurchaseResponse(result(BillingResponseCode.OK))
        assertTrue(wrapper.connectedState.value)
    }

    @Test
    fun pendingOrFailedAcknowledgementLeavesItUnset() {
        val wrapper = BillingClientWrapper(app)
        // State 4 answered OK, then state 0 answered ERROR, both on one wrapper: neither of them
        // sets connectedState.
        CallbackAdapter(17, purchase(4), wrapper).onAcknowledgePurchaseResponse(result(BillingResponseCode.OK))
        CallbackAdapter(17, purchase(0), wrapper).onAcknowledgePurchaseResponse(result(BillingResponseCode.ERROR))
        assertFalse(wrapper.connectedState.value)
    }

    @Test
    fun aLostBillingConnectionIsTriedAgainThreeSecondsLater() {
        val wrapper = BillingClientWrapper(app)
        AppComponent(wrapper).onBillingServiceDisconnected()
        // 2,900 ms is just under the three-second retry delay, so no retry has run and
        // purchasesView is still null.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2_900))
        assertEquals(null, wrapper.purchasesView.value)
        // Another 200 ms passes the 3,000 ms mark, so the reconnect runs and its answer arrives.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
        // The new connection is answered (no Play Store here: billing unavailable), so no purchase: unpaid.
        assertEquals(emptyList<Purchase>(), wrapper.purchasesView.value)
        // Exactly one reconnect attempt is counted for the one lost connection.
        assertEquals(1, wrapper.retryCount)
    }
}
