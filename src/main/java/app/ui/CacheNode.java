/*
 * Singly linked node that carries a flag and a long timestamp.
 */
package app.ui;

public final class CacheNode {
    public CacheNode next;
    public boolean flag;
    public long timestamp;
}
