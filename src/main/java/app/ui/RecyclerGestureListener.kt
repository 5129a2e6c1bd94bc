/*
 * Gesture callbacks for the detector in RecyclerTouchListener. Returning true from onSingleTapUp
 * makes the detector's onTouchEvent report true on a single tap's up event, and that return value
 * is what triggers the selection.
 */
package app.ui

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class RecyclerGestureListener(@JvmField val recyclerView: RecyclerView, listener: RecyclerTouchListener) :
    GestureDetector.SimpleOnGestureListener() {

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        return true
    }

    override fun onLongPress(e: MotionEvent) {
        val child: View? = recyclerView.findChildViewUnder(e.x, e.y)
        if (child != null) {
            recyclerView.getChildPosition(child)
        }
    }
}
