// Stand-in for the Prebid Mobile SDK (not served): see org/prebid/mobile/PrebidMobile.kt.
package org.prebid.mobile.api.rendering.pluginrenderer

class PrebidMobilePluginRegister private constructor() {
    /** The plugin renderers by name. */
    @JvmField val a: HashMap<String, Any> = HashMap()

    companion object {
        @JvmField val b: PrebidMobilePluginRegister = PrebidMobilePluginRegister()
    }
}
