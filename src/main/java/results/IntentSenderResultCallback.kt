package results

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import analytics.Analytics

/**
 * Result of a system confirmation that the main screen asked for (kind 11: deleting media
 * files); the answer is logged.
 */
class IntentSenderResultCallback(private val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        Analytics.logInfo("request", kind, "confirmed", result.resultCode == Activity.RESULT_OK)
    }
}
