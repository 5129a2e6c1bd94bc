/*
 * Mutable width and height pair printed as widthxheight, for example 2.0x3.0; the no-argument
 * constructor gives 1.0x1.0.
 */
package keyframe;

public final class Dimensions2D {
   public float width;
   public float height;

   public Dimensions2D(float width, float height) {
      this.width = width;
      this.height = height;
   }

   @Override
   public String toString() {
      return this.width + "x" + this.height;
   }

   public Dimensions2D() {
      this(1.0F, 1.0F);
   }
}
