/*
 * Holds an ad response parser together with the SDK configuration, both fixed at construction.
 */
package com.tappx.ads;

public class AdConfigHolder {

    private final AdResponseParser parser;
    private final SdkConfig config;


    public AdConfigHolder(AdResponseParser parser, SdkConfig config) {
        this.parser = parser;
        this.config = config;
    }
}
