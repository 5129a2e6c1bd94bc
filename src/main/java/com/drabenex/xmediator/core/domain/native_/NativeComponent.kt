package com.drabenex.xmediator.core.domain.native_

/** The parts of a native ad's view that an adapter can fill. */
enum class NativeComponent {
    TITLE_LABEL,
    BODY_LABEL,
    ADVERTISER_LABEL,
    CALL_TO_ACTION_BUTTON,
    ICON_IMAGE_VIEW,
    MEDIA_VIEW,
    OPTIONS_VIEW,
    STAR_RATING_VIEW,
    PRICE_LABEL,
    STORE_LABEL,
    AD_BADGE,
}
