package app.ui

import android.app.Activity

/** Asks for the given screen orientation (an ActivityInfo.SCREEN_ORIENTATION_* value). */
fun Activity.setScreenOrientation(orientation: Int) {
    requestedOrientation = orientation
}
