package com.weldedor.android.xmediator.core.debuggingsuite.shared.domain

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.content.Context
import kotlinx.coroutines.flow.Flow

/**
 * An image by URL, null when it could not be fetched or decoded.
 */
internal interface ImageDownloader {
    fun getImage(url: String): Flow<Bitmap?>
    fun getImageDrawable(url: String, context: Context): Flow<BitmapDrawable?>
}
