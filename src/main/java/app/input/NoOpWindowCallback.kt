/*
 * Implements Window.Callback with inert defaults: each dispatch and menu hook returns false, each
 * notification does nothing, and the view and action-mode factories return null. No state is kept,
 * so calls may arrive in any order.
 */
package app.input

import android.view.ActionMode
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.SearchEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent

class NoOpWindowCallback : Window.Callback {
    /**
     * Returning false reports each dispatched event as not consumed.
     */
    override fun dispatchGenericMotionEvent(event: MotionEvent?) = false
    override fun dispatchKeyEvent(event: KeyEvent?) = false
    override fun dispatchKeyShortcutEvent(event: KeyEvent?) = false
    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent?) = false
    override fun dispatchTouchEvent(event: MotionEvent?) = false
    override fun dispatchTrackballEvent(event: MotionEvent?) = false
    override fun onActionModeFinished(mode: ActionMode?) = Unit
    override fun onActionModeStarted(mode: ActionMode?) = Unit
    override fun onAttachedToWindow() = Unit
    override fun onContentChanged() = Unit
    /**
     * False means no panel menu is created, and onPreparePanel's false likewise keeps any panel
     * from showing.
     */
    override fun onCreatePanelMenu(featureId: Int, menu: Menu) = false
    /**
     * Null supplies no custom panel view.
     */
    override fun onCreatePanelView(featureId: Int): View? = null
    override fun onDetachedFromWindow() = Unit
    override fun onMenuItemSelected(featureId: Int, item: MenuItem) = false
    override fun onMenuOpened(featureId: Int, menu: Menu) = false
    override fun onPanelClosed(featureId: Int, menu: Menu) = Unit
    override fun onPreparePanel(featureId: Int, view: View?, menu: Menu) = false
    override fun onSearchRequested(): Boolean = false
    override fun onWindowAttributesChanged(attrs: WindowManager.LayoutParams?) = Unit
    override fun onWindowFocusChanged(hasFocus: Boolean) = Unit
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?): ActionMode? = null

    /**
     * False reports that no search was started, as in the no-argument overload.
     */
    override fun onSearchRequested(searchEvent: SearchEvent?) = false
    /**
     * Null declines to start an action mode for any requested type.
     */
    override fun onWindowStartingActionMode(callback: ActionMode.Callback?, type: Int): ActionMode? = null
}
