/*
 * Animation callback that watches whether the host's progress equals exactly 1.0. It invalidates
 * the owner only when that state flips.
 */
package ui2;

import animation.Callback;

public final class ScaleChangeListener implements Callback {

  public final ScaledDrawable host;

  public ScaleChangeListener(ScaledDrawable host) {
    this.host = host;
  }

  @Override
  public final void onUpdate() {
    ScaledDrawable drawable = host;
    boolean isFullScale = drawable.progress.floatValue() == 1.0F;
    // Redrawing only on a change skips unchanged frames. For example, progress 0.5 then 0.7
    // triggers nothing, and a later 1.0 triggers one invalidate.
    if (isFullScale != drawable.fullScale) {
      drawable.fullScale = isFullScale;
      drawable.owner.invalidateSelf();
    }
  }

}
