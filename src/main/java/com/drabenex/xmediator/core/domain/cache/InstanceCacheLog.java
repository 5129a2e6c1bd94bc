/*
 * Holds the log tag constant for the instance cache, assigned once in a static block.
 */
package com.drabenex.xmediator.core.domain.cache;


import org.jetbrains.annotations.NotNull;

public final class InstanceCacheLog {
    
    @NotNull
    public static final String TAG;
    
    static {
        TAG = "INSTANCE-CACHE";
    }
}
