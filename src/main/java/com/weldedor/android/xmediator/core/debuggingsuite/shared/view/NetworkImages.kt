package com.weldedor.android.xmediator.core.debuggingsuite.shared.view

import com.drabenex.xmediator.core.R
import com.drabenex.xmediator.core.di.ServiceLocator

/**
 * Shows a network's logo from its URL.
 */
fun RemoteImageView.setNetworkImageUrl(url: String) {
    if (url.isBlank()) {
        setImageResource(R.drawable.com_weldedor_drawable_baseline_image_not_supported)
    } else {
        setImageUrl(url)
    }
}

/**
 * Shows the logo of the network the debugging suite's init answer names so; the not-supported
 * mark when it names none.
 */
fun RemoteImageView.setNetworkImageUrlByName(name: String) {
    setNetworkImageUrl(ServiceLocator.networkRepository.value.findByName(name)?.imageUrl.orEmpty())
}
