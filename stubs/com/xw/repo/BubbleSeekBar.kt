// Stand-in for BubbleSeekBar (com.xw.repo:bubbleseekbar, not served): a plain view holding a float progress; the members the speed dialog calls.
package com.xw.repo

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class BubbleSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progress = 0f
    private var listener: OnProgressChangedListener? = null

    /** Sets the value and tells the listener, as a change not made by touch. */
    fun setProgress(value: Float) {
        progress = value
        listener?.onProgressChanged(this, value.toInt(), value, false)
        listener?.getProgressOnFinally(this, value.toInt(), value, false)
    }

    fun setOnProgressChangedListener(listener: OnProgressChangedListener?) {
        this.listener = listener
    }

    fun setSecondTrackColor(color: Int) {}

    fun setThumbColor(color: Int) {}

    fun setmThumbTextColor(color: Int) {}

    interface OnProgressChangedListener {
        fun onProgressChanged(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean)
        fun getProgressOnFinally(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean)
    }

    abstract class OnProgressChangedListenerAdapter : OnProgressChangedListener {
        override fun onProgressChanged(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {}
        override fun getProgressOnFinally(bubbleSeekBar: BubbleSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {}
    }
}
