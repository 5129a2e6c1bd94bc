/*
 * Holds a linked cache's state: a NodeTable, head and tail CacheNodes, and the size and limit
 * counters.
 */
package app.ui;

import app.cache.NodeTable;

public final class LruCacheHolder {
    public final NodeTable map = new NodeTable(20, false);
    public CacheNode head;
    public CacheNode tail;
    public int limit;
    public int size;

    static {
        new CacheHolderCompanion(null);
    }

}
