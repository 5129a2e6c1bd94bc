/*
 * Fixed-size, random-access list view over an array of m_2 values, with an int table kept
 * alongside in c. get and getSize read straight from b. contains, indexOf and lastIndexOf reject
 * any argument that is not an m_2, returning false or -1, and pass the rest to AbstractList's
 * search.
 */
package nm;

import java.util.RandomAccess;

import kotlin.collections.AbstractList;

public final class e0_2 extends AbstractList implements RandomAccess {
    public static final d0_2 d = new d0_2(null);
    public final m_2[] b;
    public final int[] c;

    /**
     * Both arrays are stored by reference, so later changes to them show through the list.
     */
    public e0_2(m_2[] byteStrings, int[] table) {
        this.b = byteStrings;
        this.c = table;
    }

    @Override
    public final boolean contains(Object element) {
        // The type check lets null or a foreign object return early, so the superclass never
        // compares it against each element.
        if (!(element instanceof m_2)) {
            return false;
        }
        return super.contains((m_2) element);
    }

    @Override
    public final Object get(int index) {
        return b[index];
    }

    @Override
    public final int getSize() {
        return b.length;
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof m_2)) {
            return -1;
        }
        return super.indexOf((m_2) element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof m_2)) {
            return -1;
        }
        return super.lastIndexOf((m_2) element);
    }
}
