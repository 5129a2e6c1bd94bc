/*
 * Lookup table from each AdRequestException.ErrorType ordinal to a switch case number:
 * SERVER_ERROR 1, PARSE_ERROR 2, NO_FILL 3, NETWORK_ERROR 4. TRACK_ERROR and CERTIFICATE_ERROR
 * keep the default 0.
 */
package com.tappx.ads;

/* synthetic */ public abstract class ErrorTypeSwitchMap {
    public static final /* synthetic */ int[] $SwitchMap$com$tappx$a$AdRequestException$ErrorType;

    static {
        int[] switchMap = new int[AdRequestException.ErrorType.values().length];
        $SwitchMap$com$tappx$a$AdRequestException$ErrorType = switchMap;
        // Each entry has its own try. If a constant is absent at runtime, the NoSuchFieldError is
        // swallowed, that slot stays 0, and the remaining entries are still filled.
        try {
            switchMap[AdRequestException.ErrorType.SERVER_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$tappx$a$AdRequestException$ErrorType[AdRequestException.ErrorType.PARSE_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$com$tappx$a$AdRequestException$ErrorType[AdRequestException.ErrorType.NO_FILL.ordinal()] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$com$tappx$a$AdRequestException$ErrorType[AdRequestException.ErrorType.NETWORK_ERROR.ordinal()] = 4;
        } catch (NoSuchFieldError e4) {
        }
    }
}
