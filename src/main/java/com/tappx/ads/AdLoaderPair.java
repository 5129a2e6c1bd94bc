/*
 * Bundles an AdLoaderFactory with its AdConfig3 in final fields so both travel together.
 */
package com.tappx.ads;

public final class AdLoaderPair {
    public final AdConfig3 config;
    public final AdLoaderFactory loader;

    public AdLoaderPair(AdLoaderFactory adLoader, AdConfig3 config) {
        this.loader = adLoader;
        this.config = config;
    }
}
