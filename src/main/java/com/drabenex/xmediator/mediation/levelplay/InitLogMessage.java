/*
 * Formats LevelPlay initialization log lines from the init params when invoked. Id 0 logs the
 * whole params object through its string form, and any other id logs only its adaptersDisabled
 * value.
 */
package com.drabenex.xmediator.mediation.levelplay;

import kotlin.jvm.functions.Function0;

public final class InitLogMessage implements Function0 {
    public final int id;
    public final LevelPlayInitParams params;

    public InitLogMessage(LevelPlayInitParams levelPlayInitParams, int i) {
        this.id = i;
        this.params = levelPlayInitParams;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        LevelPlayInitParams levelPlayInitParams = this.params;
        switch (id) {
            case 0:
                {
                    // Both branches first reference LevelPlayInitializer.INSTANCE, which makes
                    // sure that class is initialized before the text is built.
                    LevelPlayInitializer initializer = LevelPlayInitializer.INSTANCE;
                    return "Initializing SDK with params: " + levelPlayInitParams;
                }
            default:
                {
                    LevelPlayInitializer initializer = LevelPlayInitializer.INSTANCE;
                    return "disabling adapters: " + levelPlayInitParams.adaptersDisabled;
                }
        }
    }
}
