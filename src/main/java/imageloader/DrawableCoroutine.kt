/*
 * Turns an image result into a transformed BitmapDrawable. invoke takes a bitmap from the result's
 * drawable and passes it through each transformation in order, checking for cancellation after
 * each. It returns a new ImageResult that keeps the original cache flag, data source and cache
 * key.
 */
package imageloader

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import request.ImageRequest
import imageloader.RequestDefaults
import util.BitmapConfigs

internal class DrawableCoroutine(
    private val imageLoader: ImageLoader,
    private val result: ImageResult,
    private val options: RequestDefaults,
    private val transformations: List<Transformation>,
    private val listener: coil.g,
    private val request: ImageRequest
) {

    suspend operator fun invoke(scope: CoroutineScope): ImageResult {
        val drawable = result.drawable

        // Check if valid Bitmap
        val bitmap = if (drawable is BitmapDrawable) {
            val original = drawable.bitmap
            // A bitmap with a null config is checked as ARGB_8888.
            val config = original.config ?: Bitmap.Config.ARGB_8888

            // A bitmap already in a listed config is reused as is; any other, and any drawable
            // that is not a BitmapDrawable, goes through the conversion call with the request's
            // config, size and scale.
            if (config in BitmapConfigs.validConfigs) {
                original
            } else {
                com.bumptech.glide.d.r(drawable, options.config, options.size, options.scale, options.allowInexactSize)
            }
        } else {
            com.bumptech.glide.d.r(drawable, options.config, options.size, options.scale, options.allowInexactSize)
        }

        // With no transformations, fold returns the bitmap unchanged.
        val returnBitmap = transformations.fold(bitmap) { def: Bitmap, cell: Transformation ->
            cell.transform(def, options.size).also { scope.ensureActive() }
        }

        return ImageResult(
            BitmapDrawable(request.context.resources, returnBitmap),
            result.isCached,
            result.dataSource,
            result.cacheKey
        )
    }
}
