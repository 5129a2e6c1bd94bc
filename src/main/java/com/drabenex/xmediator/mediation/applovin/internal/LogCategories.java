/*
 * Holds the logging category strings for the AppLovin and MAX integration. Each one is produced
 * once by passing a fixed label to Category.constructor_impl.
 */
package com.drabenex.xmediator.mediation.applovin.internal;

import com.drabenex.xmediator.core.utils.logging.Category;

public abstract class LogCategories {
    public static final String applovinCategory;
    public static final String maxCategory;
    public static final String maxDebugCategory;
    public static final String maxPobCategory;
    public static final String maxWCategory;

    static {
        applovinCategory = Category.constructor_impl("NW-APPLOVIN");
        maxCategory = Category.constructor_impl("NW-MAX");
        maxPobCategory = Category.constructor_impl("NW-MAX-POB");
        maxDebugCategory = Category.constructor_impl("NW-MAX-DEBUG");
        maxWCategory = Category.constructor_impl("NW-MAX-W");
    }
}
