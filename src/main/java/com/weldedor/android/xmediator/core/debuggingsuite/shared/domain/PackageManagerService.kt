package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import android.content.Context

/**
 * Reads values the app declares in its manifest.
 */
interface PackageManagerService {
    /**
     * The application's meta-data value under [key], or null when the app has none.
     */
    fun getAppInfoMetaDataFrom(context: Context, key: String): String?
}
