/*
 * Declares the hooks used to register polymorphic subclasses, contextual serializers or providers,
 * and per-class serializer and deserializer providers.
 */
package app.serialization

import kotlin.reflect.KClass

import kotlinx.serialization.KSerializer

interface SerializerRegistry {
    fun registerPolymorphic(baseClass: KClass<*>, subclass: KClass<*>, serializer: KSerializer<*>)
    /**
     * By default the fixed serializer is wrapped in a provider that ignores its type-argument
     * serializer list.
     */
    fun registerContextualSerializer(clazz: KClass<*>, serializer: KSerializer<*>) {
        registerContextualProvider(clazz) { serializer }
    }

    fun registerContextualProvider(clazz: KClass<*>, provider: (List<KSerializer<*>>) -> KSerializer<*>)
    fun registerSerializerProvider(clazz: KClass<*>, provider: Function1<*, *>)
    fun registerDeserializerProvider(clazz: KClass<*>, provider: Function1<*, *>)
}
