/*
 * Turns taps on RecyclerView rows into OnViewIndexListener.onSelected calls while letting every
 * touch pass through unconsumed.
 */
package app.ui

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class RecyclerTouchListener(
    context: Context,
    recyclerView: RecyclerView,
    @JvmField val listener: OnViewIndexListener
) : RecyclerView.OnItemTouchListener {
    @JvmField val gestureDetector: GestureDetector =
        GestureDetector(context, RecyclerGestureListener(recyclerView, this))

    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        val child = rv.findChildViewUnder(e.x, e.y)
        // Events are fed to the detector only when they land on a child, so touches in gaps
        // between rows never reach it. A true result means a single tap, and the child under it
        // and its position are reported.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            val childPosition = rv.getChildPosition(child)

            listener.onSelected(child, childPosition)
        }
        // Always false, so the RecyclerView keeps scrolling and its rows still receive the touch.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
    }
}
