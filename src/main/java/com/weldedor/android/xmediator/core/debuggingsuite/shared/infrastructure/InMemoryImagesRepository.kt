package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure

import android.graphics.Bitmap
import android.util.LruCache

/**
 * Downloaded network logos by URL, kept while memory allows (up to [maxEntries]).
 */
internal class InMemoryImagesRepository(maxEntries: Int = 64) {
    private val images = LruCache<String, Bitmap>(maxEntries)

    operator fun get(url: String): Bitmap? = images.get(url)

    fun save(url: String, bitmap: Bitmap) {
        images.put(url, bitmap)
    }
}
