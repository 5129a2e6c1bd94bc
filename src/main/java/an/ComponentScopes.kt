package an

import wm.ComponentProvider

/** The container scope that a component (application, service, widget …) looks its dependencies up in. */
object ComponentScopes {
    fun scopeOf(provider: ComponentProvider): AdManager = provider.getAdManager()
}
