/*
 * Describes one animation segment: a start and end value, the frames where the segment begins and
 * ends, and either one interpolator or separate X and Y interpolators. getStartProgress and
 * getEndProgress turn those frames into fractions of the composition's frame range and cache the
 * results on first use. With no composition the segment spans the whole animation, from progress 0
 * to 1. isLinear reports whether no interpolator is set.
 */
package keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import animation.Composition;
import value.ValueProvider;

public class Keyframe {
   public final Composition composition;
   public Float endFrame;
   public final Interpolator interpolator;
   public final Interpolator interpolatorX;
   public final Interpolator interpolatorY;
   public final Object startValue;
   public Object endValue;
   public final float startFrame;
   public float endValueFloat = -3.9876458E6F;
   public float startValueFloat = -3.9876458E6F;
   public int endValueInt = 784923401;
   public int startValueInt = 784923401;
   /**
    * Float.MIN_VALUE means not yet computed. The getters replace it on the first call and never
    * reset it, so changing endFrame afterwards leaves the cached end progress unchanged.
    */
   public float endProgressCache = Float.MIN_VALUE;
   public float startProgressCache = Float.MIN_VALUE;
   public PointF endPoint = null;
   public PointF startPoint = null;

   public Keyframe(Composition composition, Object startValue, Object endValue, Interpolator interpolator, float startFrame, Float endFrame) {
      this.composition = composition;
      this.startValue = startValue;
      this.endValue = endValue;
      this.interpolator = interpolator;
      // With a single interpolator, both axis interpolators are null.
      this.interpolatorX = interpolatorY = (Interpolator)null;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
   }

   /**
    * A constant keyframe: the same value at both ends, with no composition and no interpolators,
    * so progress runs from 0 to 1 and isLinear is true.
    */
   public Keyframe(Object value) {
      Interpolator noInterpolator = (Interpolator)null;
      this.composition = (Composition)null;
      this.interpolator = noInterpolator;
      this.interpolatorX = noInterpolator;
      this.interpolatorY = noInterpolator;
      // Float.MIN_VALUE is the smallest positive float, not the most negative one, so startFrame
      // here sits just above zero.
      this.startFrame = Float.MIN_VALUE;
      this.endFrame = Float.MAX_VALUE;
      this.startValue = value;
      this.endValue = value;
   }

   public Keyframe(ValueProvider startValue, ValueProvider endValue) {
      Interpolator noInterpolator = (Interpolator)null;
      this.composition = (Composition)null;
      this.interpolator = noInterpolator;
      this.interpolatorX = noInterpolator;
      this.interpolatorY = noInterpolator;
      this.startFrame = Float.MIN_VALUE;
      this.endFrame = Float.MAX_VALUE;
      this.startValue = startValue;
      this.endValue = endValue;
   }

   public Keyframe(Composition composition, Object startValue, Object endValue, Interpolator interpolatorY, Interpolator interpolatorX, float startFrame) {
      this.composition = composition;
      this.startValue = startValue;
      this.endValue = endValue;
      this.interpolator = (Interpolator)null;
      this.interpolatorY = interpolatorY;
      this.interpolatorX = interpolatorX;
      this.startFrame = startFrame;
      // A null endFrame makes getEndProgress return 1.0 when a composition is set.
      this.endFrame = null;
   }

   public Keyframe(Composition composition, Object startValue, Object endValue, Interpolator interpolator, Interpolator interpolatorY, Interpolator interpolatorX, float startFrame, Float endFrame) {
      this.composition = composition;
      this.startValue = startValue;
      this.endValue = endValue;
      this.interpolator = interpolator;
      this.interpolatorY = interpolatorY;
      this.interpolatorX = interpolatorX;
      this.startFrame = startFrame;
      this.endFrame = endFrame;
   }

   public final float getEndProgress() {
      // Without a composition nothing is cached, and 1.0 is returned on every call.
      if (this.composition == null) {
         return 1.0F;
      } else {
         if (this.endProgressCache == Float.MIN_VALUE) {
            if (this.endFrame == null) {
               this.endProgressCache = 1.0F;
            } else {
               // Example: composition frames 0 to 100, startFrame 20 and endFrame 50 give a start
               // progress of 0.2 and an end progress of 0.2 + 30/100 = 0.5. The division runs in
               // double and is narrowed back to float.
               float startProgress = this.getStartProgress();
               float endToStartDistance = this.endFrame - this.startFrame;
               float durationFrames = this.composition.endFrame - this.composition.startFrame;
               this.endProgressCache = (float) (startProgress + (double) endToStartDistance / durationFrames);
            }
         }

         return this.endProgressCache;
      }
   }

   public final float getStartProgress() {
      if (this.composition == null) {
         return 0.0F;
      } else {
         if (this.startProgressCache == Float.MIN_VALUE) {
            float compositionStart = this.composition.startFrame;
            // Example: composition frames 0 to 100 and startFrame 20 give 0.2. If the
            // composition's start and end frames are equal, this divides by zero and yields an
            // infinite or NaN float rather than an exception.
            this.startProgressCache = (this.startFrame - compositionStart) / (this.composition.endFrame - compositionStart);
         }

         return this.startProgressCache;
      }
   }

   public final boolean isLinear() {
      boolean linear;
      // Linear only when none of the three interpolators is set; a single non-null interpolator
      // makes the keyframe non-linear.
      if (this.interpolator == null && this.interpolatorY == null && this.interpolatorX == null) {
         linear = true;
      } else {
         linear = false;
      }

      return linear;
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder();
      StringBuilder part = sb.append("Keyframe{startValue=");
      Object value = this.startValue;
      StringBuilder text = part.append(value).append(", endValue=");
      value = this.endValue;
      text = text.append(value).append(", startFrame=");
      float frame = this.startFrame;
      text = text.append(frame).append(", endFrame=");
      Float end = this.endFrame;
      text = text.append(end).append(", interpolator=");
      Interpolator interp = this.interpolator;
      // interpolatorX, interpolatorY, the composition and the cached values are left out of the
      // text.
      return text.append(interp).append('}').toString();
   }
}
