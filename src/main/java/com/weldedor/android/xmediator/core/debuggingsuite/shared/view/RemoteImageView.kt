/*
 * Shows an image downloaded from a URL through the ImageDownloader from ServiceLocator, displaying
 * each bitmap the download flow emits, or a placeholder when it emits null. Only one load runs at
 * a time: setImageUrl cancels the previous job before starting another, and detaching from the
 * window cancels it as well, so a removed or reused view never receives a late image.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator
import com.drabenex.xmediator.core.utils.CoroutineDispatchers
import com.weldedor.android.xmediator.core.debuggingsuite.shared.domain.ImageDownloader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class RemoteImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ImageView(context, attrs, defStyleAttr, defStyleRes) {

    private var loadJob: Job? = null
    private val downloader: ImageDownloader = ServiceLocator.imageDownloaderLazy.value
    /**
     * The main dispatcher makes the bitmap updates in collect run on the UI thread.
     */
    private val scope = CoroutineScope(CoroutineDispatchers().mainDispatcherLazy.value)

    init {
        addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {}
            override fun onViewDetachedFromWindow(v: View) {
                // Attaching again does not restart the load, so callers must call setImageUrl
                // again.
                onViewRecycled()
            }
        })
    }

    /** Cancels any pending image load. */
    fun onViewRecycled() {
        loadJob?.cancel()
        loadJob = null
    }

    fun setImageUrl(url: String) {
        loadJob?.cancel()
        loadJob = null
        // Clearing the drawable keeps a reused view from showing its old picture while the new one
        // loads.
        setImageDrawable(null)
        loadJob = scope.launch {
            downloader.getImage(url)
                .collect { bitmap ->
                    if (bitmap != null) {
                        setImageBitmap(bitmap)
                    } else {
                        setImageResource(R.drawable.com_weldedor_drawable_baseline_image_not_supported)
                    }
                }
        }
    }
}
