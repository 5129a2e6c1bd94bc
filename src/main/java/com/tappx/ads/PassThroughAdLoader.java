/*
 * Adds nothing to BaseAdLoader beyond passing its LoaderConfig to the superclass.
 */
package com.tappx.ads;

public class PassThroughAdLoader extends BaseAdLoader {
    public PassThroughAdLoader(LoaderConfig config) {
        super(config);
    }
}
