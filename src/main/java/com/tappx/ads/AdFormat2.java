/*
 * Ad formats, each convertible to its lowercase name, e.g. INLINE gives "inline".
 */
package com.tappx.ads;

import java.util.Locale;

public enum AdFormat2 {
    INLINE,
    INTERSTITIAL;

    public String toValue(){
        return this.toString().toLowerCase(Locale.US);
    }
}
