/*
 * Function object that returns a fresh copy of a MotionEvent through MotionEvent.obtain.
 */
package app.input

import android.view.MotionEvent

object MotionEventCopier : (MotionEvent) -> MotionEvent {
    override fun invoke(event: MotionEvent): MotionEvent = MotionEvent.obtain(event)
}
