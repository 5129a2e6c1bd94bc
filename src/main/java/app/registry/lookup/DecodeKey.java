/*
 * Immutable grouping of a data class, a resource class and a transcoder registry. It declares no
 * equals or hashCode, so two instances are equal only if they are the same object.
 */
package app.registry.lookup;

import codec.TranscoderRegistry;

public final class DecodeKey {

    public final Class<?> dataClass;
    public final Class<?> resourceClass;
    public final TranscoderRegistry transcoder;

    public DecodeKey(Class<?> dataClass, Class<?> resourceClass, TranscoderRegistry transcoder) {
        this.dataClass = dataClass;
        this.resourceClass = resourceClass;
        this.transcoder = transcoder;
    }
}
