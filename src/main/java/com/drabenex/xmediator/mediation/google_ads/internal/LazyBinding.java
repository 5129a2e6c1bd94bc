/*
 * Stores the static result of li.m_2.b applied to new LogMessage(22), set once at class load.
 */
package com.drabenex.xmediator.mediation.google_ads.internal;

import com.drabenex.xmediator.mediation.chartboost.LogMessage;

public abstract class LazyBinding {

    public static final li.w lazyValue;

    static {
        lazyValue = li.m_2.b(new LogMessage(22));
    }
}
