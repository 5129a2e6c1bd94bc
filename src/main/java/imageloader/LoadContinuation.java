/*
 * Keeps the working values of ImageLoader.load, such as options, memory cache, key and data,
 * across a suspension. invokeSuspend saves the resumed value, sets the sign bit of flags while
 * leaving label untouched, and calls load again with five nulls and this object.
 */
package imageloader;

import cache.CacheKey;
import cache.MemoryCache;

public final class LoadContinuation extends qi.c {
   public coil.g options;
   public MemoryCache memoryCache;
   public coil.b cache;
   public int label;
   public Object result;
   public int flags;
   public ImageLoader source;
   public CacheKey key;
   public Object data;
   public final ImageLoader owner;

   public LoadContinuation(ImageLoader owner, qi.c completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.flags |= Integer.MIN_VALUE;
      return this.owner.load(null, null, null, null, null, this);
   }
}
