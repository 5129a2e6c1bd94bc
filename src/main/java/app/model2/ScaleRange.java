/*
 * Mutable pair of boxed minimum and maximum scales, both null until assigned.
 */
package app.model2;

public final class ScaleRange {
  public Float minScale;
  public Float maxScale;
}
