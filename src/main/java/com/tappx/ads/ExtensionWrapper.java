/*
 * Holds an AdResponseParser and exposes no accessor for it.
 */
package com.tappx.ads;

public class ExtensionWrapper {
    private final AdResponseParser extension;
    public ExtensionWrapper(AdResponseParser extension) {
        this.extension = extension;
    }
}
