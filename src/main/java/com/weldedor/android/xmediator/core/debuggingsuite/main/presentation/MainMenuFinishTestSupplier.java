/*
 * Supplies, on demand, the label returned by
 * MainMenuViewModel$onFinishTestClicked$1.getStoppedInAppTestLabel.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.main.presentation;

public final class MainMenuFinishTestSupplier implements kotlin.jvm.functions.Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return MainMenuViewModel$onFinishTestClicked$1.getStoppedInAppTestLabel();
    }
}
