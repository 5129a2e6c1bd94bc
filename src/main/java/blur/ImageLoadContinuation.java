/*
 * Holds the state needed to resume ConnectivityObserver.observe. invokeSuspend keeps the value it
 * is resumed with in result, marks label, and calls observe again, passing this object so observe
 * can read both.
 */
package blur;

import android.widget.ImageView;

import connectivity.ConnectivityObserver;

public final class ImageLoadContinuation extends qi.c {
   public int label;
   public Object result;
   public ImageView imageView;
   public final ConnectivityObserver owner;

   public ImageLoadContinuation(ConnectivityObserver owner, qi.c completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      return this.owner.observe(this);
   }
}
