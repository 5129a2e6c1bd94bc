/*
 * Represents the outcome of a viewability check as one of three singleton cases: hidden, unknown
 * or visible. Since the cases have no fields, they are compared by identity.
 */
package com.drabenex.xmediator.core.domain.banner;

import org.jetbrains.annotations.NotNull;

public abstract class ViewabilityResult {

    public static final class Hidden extends ViewabilityResult {

        @NotNull
        public static final Hidden INSTANCE = new Hidden();
    }

    public static final class Unknown extends ViewabilityResult {

        @NotNull
        public static final Unknown INSTANCE = new Unknown();
    }

    public static final class Visible extends ViewabilityResult {

        @NotNull
        public static final Visible INSTANCE = new Visible();
    }
}
