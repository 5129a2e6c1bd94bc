package app.carousel

import androidx.recyclerview.widget.RecyclerView
import app.model2.PlayBucket

/**
 * The carousel's page listener: the raw scroll state, and the page in view with the state it was
 * reached in (RecyclerView.SCROLL_STATE_* as dx; 0 once the carousel has settled).
 */
interface ScrollListener {
    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)

    fun onPageChanged(recyclerView: RecyclerView, dx: Int, lastPos: Int, item: PlayBucket?)
}
