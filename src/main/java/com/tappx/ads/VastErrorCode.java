/*
 * Error categories, each with a numeric code.
 */
package com.tappx.ads;

public enum VastErrorCode {
    XML_PARSING_ERROR(100),
    WRAPPER_TIMEOUT(301),
    NO_AD_AFTER_WRAPPER(303),
    GENERAL_LINEAR_ERROR(400),
    GENERAL_COMPANION_ADS_ERROR(600),
    UNDEFINED_ERROR(900);

    private final int code;

    VastErrorCode(int code) {
        this.code = code;
    }

    public String getCode() {
        // Returns the code as a decimal string, for example WRAPPER_TIMEOUT gives "301".
        return String.valueOf(code);
    }
}
