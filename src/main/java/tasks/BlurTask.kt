package tasks

import android.widget.ImageView
import blur.BlurRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A deferred blur: blurs the request's bitmap off the main thread, then shows it in the view. */
class BlurTask(private val request: BlurRequest, private val view: ImageView) {
    suspend fun run() {
        val bitmap = withContext(Dispatchers.Default) { request.blurBitmap() }
        view.setImageBitmap(bitmap)
    }
}
