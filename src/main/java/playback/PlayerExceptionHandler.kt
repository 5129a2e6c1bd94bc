package playback

import android.app.Activity
import android.util.Log
import analytics.Analytics
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Catches what fails while MyPlayer loads a video shared from another app (IntentMediaLoader on
 * the IO dispatcher): the failure is logged and the player stays as it is.
 */
class PlayerExceptionHandler(private val activity: Activity) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("TAG", "onSharedIntentEx- ${activity.javaClass.simpleName} $exception")
        Analytics.logInfo(exception.toString())
    }
}
