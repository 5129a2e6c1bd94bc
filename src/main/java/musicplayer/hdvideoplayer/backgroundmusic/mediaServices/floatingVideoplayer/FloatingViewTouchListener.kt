/*
 * Lets the user drag the floating video window and tap it to toggle its controls. On a down event
 * it records the window's layout position and the raw touch point. Each move adds the raw offset
 * since the down event to that start point and applies the result through the service's layout
 * params and window manager. Any other action counts as a tap if the gesture lasted under 200 ms,
 * and a tap shows or hides the controls.
 */
package musicplayer.hdvideoplayer.backgroundmusic.mediaServices.floatingVideoplayer

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import musicplayer.hdvideoplayer.backgroundmusic.R

class FloatingViewTouchListener(private val service: FloatingVideoPlayerService) : View.OnTouchListener {
    /**
     * Window position at touch down; each move offset is added to these values rather than to the
     * current position, so offsets do not build up.
     */
    private var startX = 0
    private var startY = 0
    /**
     * Screen-absolute touch point, so the offsets are not affected by the window moving under the
     * finger.
     */
    private var touchDownRawX = 0f
    private var touchDownRawY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Initialize touch event coordinates
                service.layoutParams?.let {
                    startX = it.x
                    startY = it.y
                }
                touchDownRawX = event.rawX
                touchDownRawY = event.rawY
                // Returning true claims the gesture, so the move and up events that follow are
                // delivered here.
                return true
            }

            // Example: window at x=100, down at rawX=300, move to rawX=350 gives xPosition 100 +
            // 50 = 150.
            MotionEvent.ACTION_MOVE -> {
                // Handle drag logic here
                service.xPosition = startX + (event.rawX - touchDownRawX).toInt()
                service.yPosition = startY + (event.rawY - touchDownRawY).toInt()
                val params: WindowManager.LayoutParams? = service.layoutParams
                // The !! throws if the service has no layout params at this point.
                params!!.x = service.xPosition
                params.y = service.yPosition
                // The new x and y take effect only when updateViewLayout hands the params to the
                // window manager.
                service.windowManager?.updateViewLayout(FloatingVideoPlayerService.mFloatingView, service.layoutParams)
                return true
            }

            else -> {
                // Handle click logic here
                val pressTimeMs = event.eventTime - event.downTime
                if (pressTimeMs < 200) { // Presses shorter than 200ms count as a click
                    // Up, cancel and any other action end up here. A short press shows the
                    // controls if they are not shown and hides them otherwise, and isShown also
                    // counts as hidden when an ancestor is not visible.
                    if (!service.controllerLayout!!.isShown) {
                        val slideDownAnim: Animation = AnimationUtils.loadAnimation(service.contextService, R.anim.slide_down)
                        service.controllerLayout?.startAnimation(slideDownAnim)
                        service.controllerLayout?.visibility = View.VISIBLE

                        val animView: Animation = AnimationUtils.loadAnimation(service.contextService, R.anim.fade_in)
                        service.aboveViewsLayout?.startAnimation(animView)
                        service.aboveViewsLayout?.visibility = View.VISIBLE

                        service.resetHideTimer()
                    } else {
                        service.hideViews()
                    }
                }
            }
        }
        // Only the down and move branches return true; the other actions fall through to false.
        return false
    }
}
