/*
 * Immutable pairing of a data class with an Encoder2. The constructor takes the class first, the
 * reverse of the field order.
 */
package app.registry.lookup;

import codec.Encoder2;

public final class TypeEncoderPair {

    public final Encoder2 encoder;
    public final Class<?> dataClass;

    public TypeEncoderPair(Class<?> dataClass, Encoder2 encoder) {
        this.dataClass = dataClass;
        this.encoder = encoder;
    }
}
