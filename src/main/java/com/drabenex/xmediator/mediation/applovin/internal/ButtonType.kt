package com.drabenex.xmediator.mediation.applovin.internal

/**
 * The button a MAX full-screen creative shows, as MaxWebViewMonitor classifies its HTML: a call to
 * action, a next button, none found, or a failed lookup.
 */
enum class ButtonType { UNKNOWN, ERROR, NEXT, CTA }
