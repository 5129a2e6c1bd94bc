/*
 * Gson serializer that writes each batch event as one flat JSON object.
 */
package com.drabenex.xmediator.core.infrastructure.dto

import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class BatchEventSerializer : JsonSerializer<BatchEventDTO> {

    override fun serialize(
        src: BatchEventDTO,
        typeOfSrc: Type,
        context: JsonSerializationContext
    ): JsonElement {
        // Both parts must serialize to JSON objects, because asJsonObject throws otherwise.
        val jsonObject = context.serialize(src.baseBatchEventDTO).asJsonObject
        // The payload's members are flattened into the base event object
        context.serialize(src.payload).asJsonObject.entrySet().forEach {
            // When a payload key matches a base key, the payload value replaces the base value,
            // since JsonObject.add overwrites existing members.
            jsonObject.add(it.key, it.value)
        }
        return jsonObject
    }
}
