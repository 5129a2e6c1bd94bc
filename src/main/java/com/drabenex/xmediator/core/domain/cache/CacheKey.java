/*
 * Holds one immutable int key, set at construction.
 */
package com.drabenex.xmediator.core.domain.cache;

public final class CacheKey {
    public final int key;
    
    public CacheKey(int n) { this.key = n; }
}
