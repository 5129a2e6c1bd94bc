package com.tappx.ads;

/**
 * Mutable holder for a single object.
 */
public class ObjectHolder {

    /**
     * Null until setValue is called. Access is not synchronized.
     */
    private Object value;

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
