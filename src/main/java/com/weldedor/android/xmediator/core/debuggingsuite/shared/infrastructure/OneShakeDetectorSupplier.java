/*
 * Supplies, on demand, a value built from the held OneShakeDetector. The type code fixed at
 * construction picks the shake producer or the state producer.
 */
package com.weldedor.android.xmediator.core.debuggingsuite.shared.infrastructure;

public final class OneShakeDetectorSupplier implements kotlin.jvm.functions.Function0 {
    public final int type;
    public final OneShakeDetector detector;

    public OneShakeDetectorSupplier(OneShakeDetector oneShakeDetector, int i) {
        this.type = i;
        this.detector = oneShakeDetector;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Code 0 picks the shake producer. Any other code picks the state producer.
        switch (this.type) {
            case 0:
                return OneShakeDetector.shakeMessage(this.detector);
            default:
                return OneShakeDetector.stateMessage(this.detector);
        }
    }
}
