/*
 * Defines three log category tags for this network, each built once at class load by
 * Category.constructor_impl from a fixed string.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

public abstract class GoogleAdsLogTags {

    public static final String NETWORK_TAG =
            Category.constructor_impl("NW-GOOGLE");


    public static final String NETWORK_C2S_TAG =
            Category.constructor_impl("NW-GOOGLE-C2S");


    public static final String NETWORK_WATERFALL_TAG =
            Category.constructor_impl("NW-GOOGLE-W");

}
