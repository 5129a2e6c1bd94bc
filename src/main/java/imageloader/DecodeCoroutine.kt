/*
 * Wraps one call to ImageLoader.decode as a suspendable function object. The fetched source,
 * registry and defaults are held through Ref holders, so invoke reads whatever they hold when it
 * runs, not when it was built.
 */
package imageloader

import fetch.FetchedSource
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import request.ImageRequest
import imageloader.RequestDefaults

internal class DecodeCoroutine(
    private val loader: ImageLoader,
    private val source: Ref.ObjectRef<FetchedSource>,
    private val registry: Ref.ObjectRef<coil.b>,
    private val request: ImageRequest,
    private val data: Any?,
    private val options: Ref.ObjectRef<RequestDefaults>,
    private val listener: coil.g
) {
    // The captured references are read only when the coroutine runs
    suspend operator fun invoke(scope: CoroutineScope): Any? {
        return loader.decode(source.element, registry.element, request, data, options.element, listener)
    }
}
