/*
 * Holds in a the UTF-8 bytes of the standard Base64 alphabet, produced once at class load through
 * the companion's encodeUtf8.
 */
package nm;

public abstract class a_2 {
    public static final byte[] a;

    // Standard and URL-safe Base64 alphabets.
    static {
        l_2 companion = m_2.e;
        a = companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").b_3;
        companion.encodeUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
    }
}
