/*
 * Mode 0 refills the image carousel from the service's play bucket, scrolls it to the current
 * index and then reveals it, while mode 1 waits one second and then runs PlayerCallback mode 15
 * once the fragment is attached; other modes do nothing.
 */
package app.player

import android.view.View
import app.analytics.Analytics
import app.ui.runWhenAttached
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.seconds

internal suspend fun AudioPlayerFragment2.runCarouselCoroutine(mode: Int) {
    when (mode) {
        0 -> {
            imageCarousel?.updateItems(floatingService?.playBucket)
            if (imageCarousel?.dataList?.isNotEmpty() == true) {
                // Scrolling is disabled only when the list holds exactly one item.
                if ((imageCarousel?.dataList?.size ?: 0) <= 1) imageCarousel?.disableScroll()
            }
            Analytics.logger.logInfo()
            // The 50 ms pauses place the scroll after the item update and the reveal after the
            // scroll; a missing service scrolls to index 0.
            delay(50)
            imageCarousel?.recyclerView?.scrollToPosition(floatingService?.currentIndex ?: 0)
            delay(50)
            imageCarousel?.visibility = View.VISIBLE
        }
        1 -> {
            delay(1.seconds)
            runWhenAttached(PlayerCallback(this@runCarouselCoroutine, 15))
        }
    }
}
