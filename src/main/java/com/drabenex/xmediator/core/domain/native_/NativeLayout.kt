/*
 * Describes where a native ad is inflated: a layout resource plus a map from each component to its
 * view id inside that layout.
 */
package com.drabenex.xmediator.core.domain.native_

import androidx.annotation.LayoutRes

sealed class NativeLayout {

    data class LayoutResource(
        @LayoutRes val layoutResId: Int,
        val componentsResId: Map<NativeComponent, Int>
    ) : NativeLayout() {
        /**
         * Prints only which components are mapped, leaving out the resource ids.
         */
        override fun toString(): String {
            return "LayoutResource(setup_components=${componentsResId.map { it.key }})"
        }
    }
}
