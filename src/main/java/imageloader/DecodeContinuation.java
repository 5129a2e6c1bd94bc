/*
 * Holds the state needed to resume ImageLoader.decode. invokeSuspend saves the resumed value in
 * result, sets the sign bit of flags, and calls decode again with null and this object.
 */
package imageloader;

public final class DecodeContinuation extends qi.c {
   public ImageDecoder request;
   public ImageLoader source;
   public Object result;
   public int flags;
   public final ImageLoader owner;

   public DecodeContinuation(ImageLoader owner, qi.c completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.flags |= Integer.MIN_VALUE;
      return this.owner.decode(null, this);
   }
}
