package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import android.content.Context
import kotlinx.coroutines.flow.Flow

/**
 * Both flows are untyped, so collectors must cast the emitted image themselves.
 */
internal interface ImageDownloader {
    fun getImage(url: String): Flow<*>
    fun getImageDrawable(url: String, context: Context): Flow<*>
}
