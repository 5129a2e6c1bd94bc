/*
 * Holds a preference number, an int key, a string key and a value. COMPARATOR is SwitchComparator
 * kind 0, which sorts these keys in descending order.
 */
package app.core;

public final class SortKey {
    public static final androidx.compose.ui.node.a_2 FACTORY = new androidx.compose.ui.node.a_2(29);
    public static final SwitchComparator COMPARATOR = new SwitchComparator(0);
    public final int preference;
    public final int spKey;
    public final String key;
    public final String value;

    public SortKey(int preference, int spKey, String key, String value) {
        this.preference = preference;
        this.spKey = spKey;
        this.key = key;
        this.value = value;
    }
}
