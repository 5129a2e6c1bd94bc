/*
 * Immutable result of an image load, holding the drawable, the request that produced it, its key
 * and an isCached flag.
 */
package imageloader;

import android.graphics.drawable.Drawable;

import request.ImageRequest;

public final class ImageResult {
   public final Drawable drawable;
   public final String key;
   public final ImageRequest request;
   public final boolean isCached;

   /**
    * The parameter order differs from the field order: isCached comes second and key comes last.
    */
   public ImageResult(Drawable drawable, boolean isCached, ImageRequest request, String key) {
      this.drawable = drawable;
      this.isCached = isCached;
      this.request = request;
      this.key = key;
   }
}
