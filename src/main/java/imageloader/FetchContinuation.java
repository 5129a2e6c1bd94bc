/*
 * Holds the state needed to resume ImageDecoder.fetch. invokeSuspend stores the resumed value in
 * result, sets the sign bit of flags, and calls fetch on the owner with null and itself.
 */
package imageloader;

public final class FetchContinuation extends qi.c {
   public ImageDecoder request;
   public ImageState state;
   public Object result;
   public int flags;
   public final ImageDecoder owner;

   public FetchContinuation(ImageDecoder owner, qi.c completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.flags |= Integer.MIN_VALUE;
      return this.owner.fetch(null, this);
   }
}
