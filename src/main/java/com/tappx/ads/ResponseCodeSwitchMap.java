/*
 * Maps each ResponseCode constant's ordinal to a fixed case number from 1 to 9, so code can switch
 * on these small numbers. Any ordinal not listed keeps the array's default value of 0.
 */
package com.tappx.ads;

// Maps ResponseCode ordinals to switch case indices.
public abstract class ResponseCodeSwitchMap {
    /**
     * Sized to the number of ResponseCode constants, so any ordinal is a valid index.
     */
    public static final int[] $SwitchMap$com$tappx$ads$ResponseCode = new int[ResponseCode.values().length];

    static {
        // Each assignment has its own try, so a constant that no longer exists raises
        // NoSuchFieldError for that slot alone. That slot stays 0 and the remaining ones are still
        // filled.
        try {
            $SwitchMap$com$tappx$ads$ResponseCode[ResponseCode.HTTP_200.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$ResponseCode[ResponseCode.HTTP_204_NOFILL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$ResponseCode[ResponseCode.HTTP_400.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$ResponseCode[ResponseCode.HTTP_408.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$ResponseCode[ResponseCode.HTTP_500.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$ResponseCode[ResponseCode.HTTP_502.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$ResponseCode[ResponseCode.HTTP_503.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$ResponseCode[ResponseCode.CERTIFICATE_ERROR.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tappx$ads$ResponseCode[ResponseCode.OTHER.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
    }
}
