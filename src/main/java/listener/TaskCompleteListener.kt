package listener

import analytics.Analytics
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Logs how a background task ended (kind tells the tasks apart, 5 is the remote config fetch).
 */
class TaskCompleteListener(private val owner: Any?, private val kind: Int) : OnCompleteListener<Boolean> {
    override fun onComplete(task: Task<Boolean>) {
        Analytics.logInfo("task", kind, "successful", task.isSuccessful)
    }
}
