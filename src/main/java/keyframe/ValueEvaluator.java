/*
 * Produces an animated value from frame data. computeValue copies its arguments into the one
 * FrameValues this evaluator owns and hands it to getValue. The base getValue ignores that record
 * and returns the stored callback, so subclasses override getValue to compute a real value.
 * Because the same record is reused, a reference kept from one call is overwritten by the next.
 */
package keyframe;

import animation.ValueCallback2;

public class ValueEvaluator {
   public final FrameValues values;
   public final ValueCallback2 valueCallback;

   public ValueEvaluator(ValueCallback2 valueCallback) {
      this.values = new FrameValues();
      this.valueCallback = valueCallback;
   }

   public Object getValue(FrameValues frameInfo) {
      return this.valueCallback;
   }

   public final Object computeValue(float startFrame, float endFrame, Object startValue, Object endValue, float linearProgress, float interpolatedProgress, float duration) {
      this.values.startFrame = startFrame;
      this.values.endFrame = endFrame;
      this.values.startValue = startValue;
      this.values.endValue = endValue;
      // The arguments land in fields with different names: linearProgress goes to startProgress,
      // interpolatedProgress to endProgress, and duration to linearProgress.
      this.values.startProgress = linearProgress;
      this.values.endProgress = interpolatedProgress;
      this.values.linearProgress = duration;
      return this.getValue(this.values);
   }

   public ValueEvaluator() {
      this((ValueCallback2)null);
   }
}
