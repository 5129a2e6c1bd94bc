/*
 * Wraps one AdLoaderFactory in a final field so it can be passed around.
 */
package com.tappx.ads;

public final class AdLoaderHolder {
    public final AdLoaderFactory loader;

    public AdLoaderHolder(AdLoaderFactory loader) {
        this.loader = loader;
    }
}
