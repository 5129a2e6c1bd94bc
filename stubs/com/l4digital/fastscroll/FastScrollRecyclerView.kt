// Stand-in for l4digital FastScroll (not served): a RecyclerView that takes the scroll bubble colours.
package com.l4digital.fastscroll

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

open class FastScrollRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    var bubbleColor = 0
        private set
    var handleColor = 0
        private set

    fun setBubbleColor(color: Int) {
        bubbleColor = color
    }

    fun setHandleColor(color: Int) {
        handleColor = color
    }
}
