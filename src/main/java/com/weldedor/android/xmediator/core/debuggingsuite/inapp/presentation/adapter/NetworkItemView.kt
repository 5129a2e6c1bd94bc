/*
 * Renders one row of the network list. The view inflates its own layout and keeps a holder of its
 * child views in its tag. show binds a NetworkUI's name, its active label and the image looked up
 * by that name.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.adapter

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.drabenex.xmediator.core.R
import com.weldedor.android.xmediator.core.debuggingsuite.inapp.presentation.NetworkUI
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.RemoteImageView
import com.weldedor.android.xmediator.core.debuggingsuite.shared.view.setNetworkImageUrlByName

internal class NetworkItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : LinearLayout(context, attrs, defStyleAttr, defStyleRes) {

    init {
        gravity = Gravity.CENTER_VERTICAL
        orientation = HORIZONTAL
        inflate(context, R.layout.com_weldedor_in_app_network_testing_list_item, this)
        // The holder must be built after inflate, because its findViewById calls run at once and
        // each !! throws if the child is not there yet.
        tag = NetworkViewHolder(this)
    }

    private val viewHolder
        get() = tag as NetworkViewHolder

    /**
     * The activity calls this from the ListView recycler listener, passing recycling on to the
     * image view.
     */
    fun onViewRecycled() = viewHolder.image.onViewRecycled()

    fun show(network: NetworkUI) = with(viewHolder) {
        name.text = network.name
        // GONE rather than INVISIBLE, so the label takes no space on rows that are not selected.
        isActive.visibility = if (network.isSelected) View.VISIBLE else View.GONE
        image.setNetworkImageUrlByName(network.name)
    }

    class NetworkViewHolder(val root: NetworkItemView) {
        val image = root.findViewById<RemoteImageView>(R.id.image)!!
        val name = root.findViewById<TextView>(R.id.name)!!
        val isActive = root.findViewById<View>(R.id.labelActive)!!
    }
}
