/*
 * Backs a looping image carousel from a private PlayBucket list that updateData replaces. Each
 * item's typeOfImageCarousel selects its layout, card or relative image, which is held in a
 * BindingViewHolder. Binding maps the position into the list and fetches the item through the
 * subclass's getItemAt. It may then widen showcase items, loads the image with the placeholder,
 * and attaches an AdCallback layout listener for showcase carousels.
 */
package app.carousel

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardImageBinding
import app.binding.RelativeImageBinding
import app.carouselconfig.CarouselGravity
import app.carouselconfig.CarouselType
import app.images.loadItemImage
import app.logging.Analytics
import app.model2.PlayBucket

abstract class CarouselAdapter(private val recyclerView: RecyclerView, private val carouselType: CarouselType, private val carouselGravity: CarouselGravity,
                               private val scaleItems: Boolean, private val imageScaleType: ImageView.ScaleType,
                               private val placeholder: Drawable?)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val dataList = ArrayList<PlayBucket>()

    /**
     * Copies the given entries into the adapter's own list, so later changes to the caller's list
     * stay unseen until the next call; every bound view is then refreshed.
     */
    fun updateData(newDataList: ArrayList<PlayBucket>) {
        dataList.clear()
        Analytics.logInfo()
        dataList.addAll(newDataList)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        // Positions past the end take the first item's view type rather than wrapping.
        return if (position >= dataList.size) {
            dataList[0].typeOfImageCarousel
        } else {
            dataList[position].typeOfImageCarousel
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BindingViewHolder
        // Positions wrap around the data list so the carousel can loop
        val adapterPosition = if (dataList.size == 0) -1 else position % dataList.size
        val item = getItemAt(adapterPosition)
        if (item != null) {
            if (scaleItems && this.carouselType == CarouselType.SHOWCASE) {
            val recyclerViewWidth = this.recyclerView.width
            // Only fixed widths count, since match_parent and wrap_content are negative; in a 1000
            // px carousel a 400 px item becomes 501 px, while a 600 px item stays as it is.
            if (viewHolder.itemView.layoutParams.width >= 0 && viewHolder.itemView.layoutParams.width * 2 <= recyclerViewWidth) {
                viewHolder.itemView.layoutParams.width = recyclerViewWidth / 2 + 1
            }
        }
            val binding = viewHolder.binding
            if (binding is CardImageBinding) {
                val imageView = binding.img
                // Only the card layout gets the configured scale type; the relative layout keeps
                // its own.
                imageView.scaleType = imageScaleType
                if (placeholder != null) {
                    imageView.loadItemImage(item, placeholder)
                } else {
                    imageView.loadItemImage(item, null)
                }
            } else if (binding is RelativeImageBinding) {
                if (placeholder != null) {
                    val imageView = binding.img
                    imageView.loadItemImage(item, placeholder)
                } else {
                    val imageView = binding.img
                    imageView.loadItemImage(item, null)
                }
            }

            if (this.carouselType == CarouselType.SHOWCASE) {
                viewHolder.itemView.viewTreeObserver.addOnGlobalLayoutListener(AdCallback(this, viewHolder))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 0 gives the card layout; every other value gives the relative layout.
        return if (viewType == 0) {
            val binding = CardImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            BindingViewHolder(binding)
        } else {
            val binding = RelativeImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            BindingViewHolder(binding)
        }
    }

    protected abstract fun getItemAt(position: Int): PlayBucket?
}
