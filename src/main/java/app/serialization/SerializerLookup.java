package app.serialization;

import java.util.List;

import kotlinx.serialization.KSerializer;

/**
 * Resolves a serializer from type arguments alone, with no class given.
 */
public abstract class SerializerLookup {

    /**
     * Returns a [KSerializer] for the given list of type arguments.
     */
    public abstract KSerializer serializerFor(List args);
}
