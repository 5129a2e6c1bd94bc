package androidx.metrics.performance;

public final class R {

    public static final class id_2 {
        public static final int metricsDelegator = 2131363185;
        public static final int metricsStateHolder = 2131363186;

        private id_2() {
        }
    }

    private R() {
    }
}
