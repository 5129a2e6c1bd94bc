/*
 * Checked exception describing a failed ad request: a category, plus status code and headers when
 * a response exists. Its message and details fields stay mutable and are filled after
 * construction.
 */
package com.tappx.ads;

import java.util.Map;

public class AdRequestException extends Exception {

    public enum ErrorType {
        SERVER_ERROR, NETWORK_ERROR, PARSE_ERROR, NO_FILL, TRACK_ERROR, CERTIFICATE_ERROR
    }

    public static class ErrorDetails {

        public final String message;
        public final String code;

        public ErrorDetails(String message, String code) {
            this.message = message;
            this.code = code;
        }
    }

    public final ErrorType type;
    public String errorMessage;
    /**
     * Server-supplied message and code pair; both constructors leave it null.
     */
    public ErrorDetails details;
    public final int statusCode;
    public final Map headers;

    public AdRequestException(ErrorType type) {
        // With no response there is no header map, and the status code becomes -1.
        this(type, null,-1);
    }

    public AdRequestException(ErrorType type, Map headers, int statusCode) {
        this.type = type;
        this.headers = headers;
        this.statusCode = statusCode;
    }

    public ErrorType getType() {
        return type;
    }
}
