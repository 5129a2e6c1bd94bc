/*
 * Two-argument callback taking a View and a String, in which the kind code sends both either to a
 * screen-specific refresh handler or to a generic helper that runs a Function0 on click.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.debug;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DeveloperSettingsScreenBinder implements Function2 {
    public final int kind;
    /**
     * The type depends on kind: a DeveloperSettingsScreen for kind 0 and a Function0 for any other
     * kind, and a mismatch throws ClassCastException only when invoke runs.
     */
    public final Object target;

    public DeveloperSettingsScreenBinder(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object view, Object packageName) {
        switch (this.kind) {
            case 0:
                return DeveloperSettingsScreen$setupScrollView$17$1.onXifaRefreshClicked((DeveloperSettingsScreen) this.target, (View) view, (String) packageName);
            default:
                return DeveloperSettingsScreenKt.invokeFunctionOnClick((Function0) this.target, (View) view, (String) packageName);
        }
    }
}
