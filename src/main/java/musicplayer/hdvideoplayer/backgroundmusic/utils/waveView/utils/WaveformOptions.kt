/*
 * Declares three static getSampleFrom overloads on a kept singleton, taking a path or URL string,
 * a resource id, or a Uri, each with an IntArray callback.
 */
package musicplayer.hdvideoplayer.backgroundmusic.utils.waveView.utils

import android.content.Context
import android.net.Uri

import androidx.annotation.Keep

@Keep
object WaveformOptions {
  @Keep
  @JvmStatic
  fun getSampleFrom(
    context: Context,
    pathOrUrl: String,
    onSuccess: (IntArray) -> Unit
  ) {
  }

  @JvmStatic
  fun getSampleFrom(context: Context, resource: Int, onSuccess: (IntArray) -> Unit) {
  }

  @JvmStatic
  fun getSampleFrom(context: Context, uri: Uri, onSuccess: (IntArray) -> Unit) {
  }
}
