package wm

import an.AdManager

/** A component that reaches the app's dependency container. */
interface ComponentProvider {
    fun getAdManager(): AdManager
}
