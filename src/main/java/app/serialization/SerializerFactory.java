package app.serialization;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;

/**
 * Builds serializers per class. Callers go through serializerFor or the static getSerializer
 * shortcut.
 */
public abstract class SerializerFactory {

    /**
     * Hands this factory's serializers to the given registry.
     */
    public abstract void configure(SerializerRegistry builder);

    /**
     * Creates a [KSerializer] for a given [KClass] and a [List] of type arguments.
     */
    public abstract KSerializer serializerFor(KClass type, List arguments);

    /**
     * Creates a [KSerializer] for a given [KClass] without type arguments.
     */
    public static KSerializer getSerializer(SerializerFactory factory, KClass type) {
        // Shorthand for serializerFor with an empty type-argument list.
        return factory.serializerFor(type, CollectionsKt.emptyList());
    }
}
