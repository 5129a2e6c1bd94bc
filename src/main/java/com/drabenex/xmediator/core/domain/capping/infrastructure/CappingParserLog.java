/*
 * Holds the log tag constant for capping parsing, assigned once in a static initializer.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure;


import org.jetbrains.annotations.NotNull;

public final class CappingParserLog {
    
    @NotNull
    public static final String TAG;
    
    static {
        TAG = "CAPPING-PARSER";
    }
}
