/*
 * Keeps the working values of ImageLoader.execute, such as options, caches, request, key and data,
 * across a suspension. invokeSuspend saves the resumed value, marks flags rather than label, and
 * re-enters the static execute with the owner, six null arguments and this object.
 */
package imageloader;

import cache.CacheKey;
import cache.MemoryCache;
import options.ImageRequestOptions;

public final class ExecuteContinuation extends qi.c {
   public coil.g options;
   public MemoryCache memoryCache;
   public coil.b cache;
   public int label;
   public Object result;
   public int flags;
   public ImageRequestOptions request;
   public ImageLoader source;
   public CacheKey key;
   public Object data;
   public final ImageLoader owner;

   public ExecuteContinuation(ImageLoader owner, qi.c completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.flags |= Integer.MIN_VALUE;
      return ImageLoader.execute(this.owner, null, null, null, null, null, null, this);
   }
}
