package com.tappx.ads;

/**
 * A mutable reference to an object
 */
public interface Holder {

    /**
     * @return The object associated with this reference
     */
    Object get();

    /**
     * Associates the given object with this reference
     * @param object The object to store
     */
    void put(Object object);
}
