/*
 * Immutable holder for the test-device flag, with value equality on that single boolean. Two
 * instances built with the same flag are equal and share a hash code, so either can stand in for
 * the other in sets or as map keys.
 */
package com.drabenex.xmediator.core.domain.tracking;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TestDeviceSettings {
    public final boolean isTestDevice;

    public TestDeviceSettings(boolean isTestDevice) {
        this.isTestDevice = isTestDevice;
    }

    @Override
    @NotNull
    public final String toString() {
        // Yields, for example, "TestDeviceSettings(isTestDevice=true)".
        return new StringBuilder("TestDeviceSettings(isTestDevice=").append(this.isTestDevice).append(')').toString();
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.isTestDevice);
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TestDeviceSettings)) {
            return false;
        }
        TestDeviceSettings settings = (TestDeviceSettings) other;
        return this.isTestDevice == settings.isTestDevice;
    }
}
