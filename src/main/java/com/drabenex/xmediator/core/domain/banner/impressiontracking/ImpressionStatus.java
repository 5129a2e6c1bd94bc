/*
 * Models the outcome of impression tracking as either the Success singleton or an ImpressionError
 * subtype. Each error kind fixes its own numeric code and message in its no-argument constructor.
 */
package com.drabenex.xmediator.core.domain.banner.impressiontracking;

import org.jetbrains.annotations.NotNull;

public abstract class ImpressionStatus {
    
    public static final class Success extends ImpressionStatus {
        @NotNull
        public static final Success INSTANCE = new Success();
    }
    
    /**
     * Code and message are set once through this constructor and exposed as public final fields.
     * No subclass overrides equals, so two error objects are equal only when they are the same
     * instance.
     */
    public static abstract class ImpressionError extends ImpressionStatus {
        public final int code;
        @NotNull
        public final String message;
        
        public ImpressionError(int code, String message) {
            this.code = code;
            this.message = message;
        }
        
        public static final class ViewTimeError extends ImpressionError {
            @NotNull
            public static final ViewTimeError INSTANCE = new ViewTimeError();
            
            /**
             * The constructor stays public, so new ViewTimeError() gives an object distinct from
             * INSTANCE, and the two are not equal.
             */
            public ViewTimeError() { super(120000, "Banner ad view not shown for the whole impression time."); }
        }
        
        public static final class ObstructedError extends ImpressionError {
            @NotNull
            public static final ObstructedError INSTANCE = new ObstructedError();
            
            public ObstructedError() { super(120001, "Banner ad view was obstructed."); }
        }
        
        public static final class NetworkNotRecordedError extends ImpressionError {
            @NotNull
            public static final NetworkNotRecordedError INSTANCE = new NetworkNotRecordedError();
            
            public NetworkNotRecordedError() { super(120002, "Network didn't record impression."); }
        }
    }
}
