/*
 * Describes why a native ad could not be shown, as nested subclasses of one abstract type. Most
 * are stateless and expose a shared INSTANCE. Capped and FailedToShow are built on each use, and
 * only FailedToShow carries data, an optional adapter code. None overrides equals, so stateless
 * kinds should be compared by type or against INSTANCE. Each toString gives a fixed, readable
 * label.
 */
package com.drabenex.xmediator.core.domain.native_;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class NativeShowError {

    /**
     * Stateless case; use INSTANCE, since equality is by reference and a separately built Blocked
     * would not equal it.
     */
    public static final class Blocked extends NativeShowError {
        @NotNull
        public static final NativeShowError.Blocked INSTANCE = new NativeShowError.Blocked();

        @Override
        @NotNull
        public final String toString() {
            return "NativeShowError.Blocked";
        }
    }

    /**
     * Has no INSTANCE, so each use allocates a new object. Its text always reports ruleId=null
     * because the class stores no rule id.
     */
    public static final class Capped extends NativeShowError {
        @Override
        @NotNull
        public final String toString() {
            return "NativeShowError.Capped(ruleId=null)";
        }
    }

    public static final class Destroyed extends NativeShowError {
        @NotNull
        public static final NativeShowError.Destroyed INSTANCE = new NativeShowError.Destroyed();

        @Override
        @NotNull
        public final String toString() {
            return "NativeShowError.Destroyed";
        }
    }

    public static final class FailedToLoad extends NativeShowError {
        @NotNull
        public static final NativeShowError.FailedToLoad INSTANCE = new NativeShowError.FailedToLoad();

        @Override
        @NotNull
        public final String toString() {
            return "NativeShowError.FailedToLoad";
        }
    }

    /**
     * adapterCode is optional: new FailedToShow(3) prints
     * NativeShowError.FailedToShow(adapterCode=3), while the no-argument form prints
     * adapterCode=null.
     */
    public static final class FailedToShow extends NativeShowError {
        @Nullable
        public final Integer adapterCode;

        public FailedToShow() {
            adapterCode = null;
        }

        public FailedToShow(@Nullable Integer adapterCode) {
            this.adapterCode = adapterCode;
        }

        @Override
        @NotNull
        public final String toString() {
            return "NativeShowError.FailedToShow(adapterCode=" + adapterCode + ")";
        }
    }

    public static final class Loading extends NativeShowError {
        @NotNull
        public static final NativeShowError.Loading INSTANCE = new NativeShowError.Loading();

        @Override
        @NotNull
        public final String toString() {
            return "NativeShowError.Loading";
        }
    }

    public static final class NoLongerAvailable extends NativeShowError {
        @NotNull
        public static final NativeShowError.NoLongerAvailable INSTANCE = new NativeShowError.NoLongerAvailable();

        @Override
        @NotNull
        public final String toString() {
            return "NativeShowError.NoLongerAvailable";
        }
    }

    public static final class NotRequested extends NativeShowError {
        @NotNull
        public static final NativeShowError.NotRequested INSTANCE = new NativeShowError.NotRequested();

        @Override
        @NotNull
        public final String toString() {
            return "NativeShowError.NotRequested";
        }
    }

    public static final class Unexpected extends NativeShowError {
        @NotNull
        public static final NativeShowError.Unexpected INSTANCE = new NativeShowError.Unexpected();

        @Override
        @NotNull
        public final String toString() {
            return "NativeShowError.Unexpected";
        }
    }
}
