/*
 * Immutable value of color space, range and transfer codes plus a brightness float. DEFAULT has
 * all three codes at 0 and brightness 1. Equality compares all four fields directly, and hashCode
 * folds them with multiplier 31.
 */
package app.playback3;

import serialization.view.ValueType;

import app.util.MediaUtil;

public final class ColorInfo implements ValueType {

    public static final ColorInfo DEFAULT
            = new ColorInfo(
            0,
            0,
            0,
            (float)1.0F
    );

    public final int colorSpace;

    public final int colorRange;

    public final int colorTransfer;

    public final float brightness;

    static {
        final int v = MediaUtil.version;
        Integer.toString(0, 36);
        Integer.toString(1, 36);
        Integer.toString(2, 36);
        Integer.toString(3, 36);
    }

    public ColorInfo(final int colorSpace, final int colorRange, final int colorTransfer, float brightness) {
        this.colorSpace = colorSpace;
        this.colorRange = colorRange;
        this.colorTransfer = colorTransfer;
        this.brightness = brightness;
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        else if (!(other instanceof ColorInfo)) {
            return false;
        }
        else {
            final ColorInfo that = (ColorInfo)other;
            return this.colorSpace == that.colorSpace
                    && this.colorRange == that.colorRange
                    && this.colorTransfer == that.colorTransfer
                    && this.brightness == that.brightness;
        }
    }

    @Override
    public final int hashCode() {
        // Starts from 217, that is 31 times 7, folds each int field in with 31, then adds the raw
        // bits of brightness; DEFAULT gives 29791*217 + 1065353216 = 1071817863. Int arithmetic
        // wraps silently on overflow.
        return (31 * (31 * (31 * (217 + this.colorSpace) + this.colorRange) + this.colorTransfer)
                + Float.floatToRawIntBits(this.brightness));
    }
}
