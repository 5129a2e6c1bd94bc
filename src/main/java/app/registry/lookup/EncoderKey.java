/*
 * Immutable pair of a data class and a ModelEncoder. It declares no equals or hashCode, so
 * instances compare by identity.
 */
package app.registry.lookup;

import codec.ModelEncoder;

public final class EncoderKey {

    public final Class<?> dataClass;
    public final ModelEncoder modelEncoder;

    public EncoderKey(Class<?> dataClass, ModelEncoder modelEncoder) {
        this.dataClass = dataClass;
        this.modelEncoder = modelEncoder;
    }
}
