/*
 * Immutable name-and-value pair for an HTTP header, compared by value.
 */
package com.tappx.ads;

import android.text.TextUtils;

public final class HttpHeader {
    private final String name;
    private final String value;

    
    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        final HttpHeader that = (HttpHeader) other;

        // TextUtils.equals treats two nulls as equal and compares case-sensitively, so headers
        // named Location and location are not equal here.
        return TextUtils.equals(name, that.name)
                && TextUtils.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        // Combines the two hashes with 31, so equal headers hash equally.
        int result = this.name.hashCode();
        result = 31 * result + this.value.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Header[" + "name=" + this.name + ",value=" + this.value + ']';
    }
}
