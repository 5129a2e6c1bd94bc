package em

import android.content.Context
import android.util.Log
import com.google.android.play.agesignals.AgeSignalsException
import com.google.android.play.agesignals.AgeSignalsManager
import com.google.android.play.agesignals.AgeSignalsManagerFactory
import com.google.android.play.agesignals.AgeSignalsRequest
import com.google.android.play.agesignals.AgeSignalsResult
import com.google.android.play.agesignals.model.AgeSignalsVerificationStatus
import com.google.android.play.agesignals.testing.FakeAgeSignalsManager

/**
 * Asks Play Age Signals for the user's status. With [testing] set, a fake manager answers with
 * [simulatedState] (a status name such as "SUPERVISED"; "" means no status) instead of Play.
 */
class ConsentFormLoader(context: Context, val simulatedState: String, val testing: Boolean) {

    private val manager: AgeSignalsManager = if (testing) {
        FakeAgeSignalsManager().apply {
            setNextAgeSignalsResult(AgeSignalsResult.builder().setUserStatus(statusCode(simulatedState)).build())
        }
    } else {
        AgeSignalsManagerFactory.create(context.applicationContext)
    }

    /**
     * [onResult] gets the status name ("VERIFIED", "SUPERVISED", "SUPERVISED_APPROVAL_PENDING",
     * "SUPERVISED_APPROVAL_DENIED", "UNKNOWN", or "" when no status applies); [onFailure] gets the
     * Age Signals error code, or null when the failure carried none.
     */
    fun requestPrilaTor(onResult: (String) -> Unit, onFailure: (Int?) -> Unit) {
        manager.checkAgeSignals(AgeSignalsRequest.builder().build())
            .addOnSuccessListener { result -> onResult(statusName(result.userStatus())) }
            .addOnFailureListener { e ->
                Log.d("AgeSignals", "check failed: ${e.message}")
                onFailure((e as? AgeSignalsException)?.errorCode)
            }
    }

    companion object {
        private val names = mapOf(
            AgeSignalsVerificationStatus.VERIFIED to "VERIFIED",
            AgeSignalsVerificationStatus.SUPERVISED to "SUPERVISED",
            AgeSignalsVerificationStatus.SUPERVISED_APPROVAL_PENDING to "SUPERVISED_APPROVAL_PENDING",
            AgeSignalsVerificationStatus.SUPERVISED_APPROVAL_DENIED to "SUPERVISED_APPROVAL_DENIED",
            AgeSignalsVerificationStatus.UNKNOWN to "UNKNOWN",
        )

        fun statusName(status: Int?): String = names[status] ?: ""

        fun statusCode(name: String): Int? = names.entries.firstOrNull { it.value == name }?.key
    }
}
