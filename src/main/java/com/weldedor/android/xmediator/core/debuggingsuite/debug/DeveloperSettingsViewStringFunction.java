/*
 * Function2 that casts its two arguments to View and String, hands them to
 * DeveloperSettingsScreen.onAppHarbrDashboardClicked and returns that call's result.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug;

import android.view.View;

import kotlin.jvm.functions.Function2;

public final class DeveloperSettingsViewStringFunction implements Function2 {

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object view, Object str) {
        return DeveloperSettingsScreen.onAppHarbrDashboardClicked((View) view, (String) str);
    }
}
