/*
 * Mutable record that ValueEvaluator.computeValue overwrites on each call before passing it to
 * getValue.
 */
package keyframe;

public final class FrameValues {
   public float startFrame;
   public float endFrame;
   public Object endValue;
   public Object startValue;
   public float startProgress;
   public float endProgress;
   public float linearProgress;
}
