/*
 * The constructor reads the theme's line spacing attributes and derives a 2dp stroke width, shadow
 * radius and shadow offset. The remaining public fields are not set here; draw only reads them.
 * draw either paints textLayout over outlineLayout with a background box and the edge effect
 * chosen by effectType, or draws the bitmap into bitmapBounds. A text cue is drawn only when both
 * layouts are non-null.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

/**
 * Paints subtitles either as a {@link StaticLayout} or a {@link Bitmap}.
 */
public final class SubtitlePainter {

  /** The {@code lineSpacingExtra} attribute value. */
  public final float lineSpacingExtra;
  /** The {@code lineSpacingMultiplier} attribute value. */
  public final float lineSpacingMultiplier;
  /** The shadow radius in pixels. */
  public final float shadowRadius;
  /** The shadow offset in pixels. */
  public final float shadowOffset;
  /** The width of the outline stroke in pixels. */
  public final float strokeWidth;

  public final TextPaint textPaint;
  public final Paint fillPaint;
  public final Paint bitmapPaint;

  public int textColor;
  public int fillColor;
  public int outlineColor;
  public int backgroundColor;
  public float shadowRadiusPx;

  public CharSequence text;
  public Layout.Alignment alignment;

  public float paddingX;
  public float paddingY;

  public float layoutWidth;
  public StaticLayout textLayout;
  public StaticLayout outlineLayout;

  public int marginBottom;
  public int marginTop;
  public int offsetX;
  public int offsetY;
  public int bgPadding;

  public int maxWidth;
  public int minHeight;

  public Rect bitmapBounds;
  public Bitmap bitmap;
  public float bitmapScale;
  public int bitmapWidth;
  public int bitmapHeight;

  public int gravity;
  public float lineRotation;
  public int effectType;
  public float shadowDx;

  public SubtitlePainter(Context context) {
    // Read the line spacing attributes used for the text layouts.
    int[] viewAttr =
        new int[] {android.R.attr.lineSpacingExtra, android.R.attr.lineSpacingMultiplier};
    TypedArray styledAttributes = context.obtainStyledAttributes(null, viewAttr, 0, 0);
    lineSpacingExtra = styledAttributes.getDimensionPixelSize(0, 0);
    lineSpacingMultiplier = styledAttributes.getFloat(1, 1);
    styledAttributes.recycle();

    Resources resources = context.getResources();
    DisplayMetrics displayMetrics = resources.getDisplayMetrics();
    // Two dp in pixels, rounded. At densityDpi 480 this is 2*480/160 = 6.0, plus 0.5, truncated to
    // 6; at 420 it is 5.25 + 0.5, truncated to 5.
    int twoDpInPx =
        (int) ((2f * displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT) + 0.5f);
    strokeWidth = twoDpInPx;
    // Shadow radius and offset reuse the stroke width, so all three are equal.
    shadowRadius = strokeWidth;
    shadowOffset = shadowRadius;

    textPaint = new TextPaint();
    textPaint.setAntiAlias(true);
    textPaint.setSubpixelText(true);

    fillPaint = new Paint();
    fillPaint.setAntiAlias(true);
    fillPaint.setStyle(Paint.Style.FILL);

    bitmapPaint = new Paint();
    bitmapPaint.setAntiAlias(true);
    bitmapPaint.setFilterBitmap(true);
  }

  public final void draw(Canvas canvas, boolean isTextCue) {
    if (isTextCue) {
      StaticLayout layout = this.textLayout;
      StaticLayout outlineLayout = this.outlineLayout;
      if (layout != null && outlineLayout != null) {
        // The saved count lets restoreToCount undo the translation, so it does not carry over to
        // later drawing on this canvas.
        int save = canvas.save();
        canvas.translate(this.offsetX, this.offsetY);
        // The box is drawn only for a non-transparent background. It spans the layout's width plus
        // bgPadding on each side and its full height, in the translated coordinates.
        if (Color.alpha(this.backgroundColor) > 0) {
          Paint paint = this.fillPaint;
          paint.setColor(this.backgroundColor);
          float leftX = -this.bgPadding;
          float topY = 0.0f;
          float rightX = layout.getWidth() + this.bgPadding;
          float bottomY = layout.getHeight();
          canvas.drawRect(leftX, topY, rightX, bottomY, paint);
        }
        int effect = this.effectType;
        TextPaint textPaint = this.textPaint;
        // Effect 1 first draws the outline layout with a round-joined stroke in the outline color,
        // so the fill drawn after it sits on top.
        if (effect == 1) {
          textPaint.setStrokeJoin(Paint.Join.ROUND);
          textPaint.setStrokeWidth(this.strokeWidth);
          textPaint.setColor(this.outlineColor);
          textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
          outlineLayout.draw(canvas);
        } else if (effect == 2) {
          // Effect 2 only sets the shadow, which is painted when the main layout is drawn below.
          float offset = this.shadowOffset;
          textPaint.setShadowLayer(this.shadowRadius, offset, offset, this.outlineColor);
        } else if (effect == 3 || effect == 4) {
          // Raised (3) or depressed (4) text: two opposite shadows in white and the outline color.
          boolean raised = effect == 3;
          int firstShadowColor = raised ? -1 : this.outlineColor;
          int secondShadowColor = raised ? this.outlineColor : -1;
          // With shadowRadius 6 the shadows are offset by -3 and +3 px. Raised text gets its white
          // shadow up-left and the outline-colored one down-right; depressed text gets the
          // reverse.
          float halfRadius = this.shadowRadius / 2.0f;
          textPaint.setColor(this.fillColor);
          textPaint.setStyle(Paint.Style.FILL);
          float negativeHalfRadius = -halfRadius;
          textPaint.setShadowLayer(this.shadowRadius, negativeHalfRadius, negativeHalfRadius, firstShadowColor);
          outlineLayout.draw(canvas);
          textPaint.setShadowLayer(this.shadowRadius, halfRadius, halfRadius, secondShadowColor);
        }
        // Color and style are reset because effect 1 leaves the paint stroked in the outline
        // color.
        textPaint.setColor(this.fillColor);
        textPaint.setStyle(Paint.Style.FILL);
        layout.draw(canvas);
        // Clearing the shadow keeps it from carrying into the next draw with this reused paint.
        textPaint.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
        canvas.restoreToCount(save);
      }
      return;
    }
    // A null source rect draws the whole bitmap, scaled and filtered into bitmapBounds.
    canvas.drawBitmap(this.bitmap, null, this.bitmapBounds, this.bitmapPaint);
  }
}
