package musicplayer.hdvideoplayer.backgroundmusic.utils.flipMusic

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.carousel.ScrollListener
import app.model2.PlayBucket

/**
 * A horizontal carousel of images, one item at a time (each item shows its imageCarousel
 * drawable). It reports the item that settles in view and, when infinite, wraps around at both
 * ends.
 */
class ImageCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), DefaultLifecycleObserver {

    val recyclerView = RecyclerView(context)
    private var scrollEnabled = true
    private val layoutManager = object : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {
        override fun canScrollHorizontally(): Boolean = scrollEnabled && super.canScrollHorizontally()
    }
    private val snapHelper = PagerSnapHelper()
    private val items = ArrayList<PlayBucket>()
    private var infinite = false
    private var onScrollListener: ((Int, PlayBucket) -> Unit)? = null
    private var scrollListener: ScrollListener? = null

    /** The items shown, in order; the player's queue reorder swaps them in place. */
    val dataList: ArrayList<PlayBucket> get() = items
    val adapter: CarouselAdapter get() = recyclerView.adapter as CarouselAdapter

    /** This carousel draws no previous/next buttons; the flag is kept for its callers. */
    var showNavigationButtons = false
        private set

    /** Index of the item in view, within the list given to [setItems]. */
    var currentPosition: Int = 0
        private set

    init {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = CarouselAdapter()
        snapHelper.attachToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) settle()
                scrollListener?.onScrollStateChanged(rv, newState)
                scrollListener?.onPageChanged(rv, newState, currentPosition, items.getOrNull(currentPosition))
            }
        })
        addView(recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun setItems(list: List<PlayBucket>, position: Int) {
        items.clear()
        items.addAll(list)
        recyclerView.adapter?.notifyDataSetChanged()
        scrollTo(position)
    }

    fun setInfiniteCarousel(infinite: Boolean) {
        this.infinite = infinite
        recyclerView.adapter?.notifyDataSetChanged()
        scrollTo(currentPosition)
    }

    fun setOnScrollListener(listener: (Int, PlayBucket) -> Unit) {
        onScrollListener = listener
    }

    fun setOnScrollListener(listener: ScrollListener) {
        scrollListener = listener
    }

    fun setShowNavigationButtons(show: Boolean) {
        showNavigationButtons = show
    }

    /** Shows the list (a null list empties the carousel), staying on the current item. */
    fun updateItems(list: List<PlayBucket>?) {
        setItems(list ?: emptyList(), currentPosition)
    }

    /** A carousel of one item can't be swiped. */
    fun disableScroll() {
        scrollEnabled = false
    }

    override fun onStop(owner: LifecycleOwner) {
        recyclerView.stopScroll()
    }

    private fun scrollTo(position: Int) {
        if (items.isEmpty()) return
        currentPosition = position.coerceIn(0, items.size - 1)
        // An infinite carousel starts in the middle of its long list so that it can turn both ways.
        val start = if (infinite) (Int.MAX_VALUE / 2).let { it - it % items.size } else 0
        layoutManager.scrollToPosition(start + currentPosition)
        onScrollListener?.invoke(currentPosition, items[currentPosition])
    }

    private fun settle() {
        if (items.isEmpty()) return
        val view = snapHelper.findSnapView(layoutManager) ?: return
        val adapterPosition = layoutManager.getPosition(view)
        currentPosition = adapterPosition % items.size
        onScrollListener?.invoke(currentPosition, items[currentPosition])
    }

    inner class CarouselAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val dataList: ArrayList<PlayBucket> get() = items

        override fun getItemCount(): Int =
            if (infinite && items.isNotEmpty()) Int.MAX_VALUE else items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val image = ImageView(parent.context)
            image.layoutParams = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT
            )
            image.scaleType = ImageView.ScaleType.FIT_CENTER
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position % items.size]
            val image = holder.itemView as ImageView
            item.imageCarousel?.let { image.setImageResource(it) } ?: image.setImageDrawable(null)
        }
    }
}
