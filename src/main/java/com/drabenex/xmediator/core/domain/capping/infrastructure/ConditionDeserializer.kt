/*
 * Gson deserializer for capping conditions. It accepts only objects whose "type" field is
 * "default", in any letter case, and returns null for anything else; toConditions then treats that
 * null as a reason to drop the whole rule.
 */
package com.drabenex.xmediator.core.domain.capping.infrastructure

import com.drabenex.xmediator.core.infrastructure.dto.ConditionDTO
import com.drabenex.xmediator.core.utils.logging.Category
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class ConditionDeserializer(val gson: Gson) : JsonDeserializer<ConditionDTO> {
    companion object {
        private fun unknownConditionTypeLogMessage(type: String?): String =
            "Unknown condition type: $type, skipping condition"
    }

    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): ConditionDTO? {
        // asJsonObject throws if the element is not a JSON object; a missing "type" gives null,
        // which falls through to the else branch.
        val jsonElement = json.asJsonObject
        val type = jsonElement.get("type")?.asString?.lowercase()
        return when (type) {
            "default" -> gson.fromJson(jsonElement, ConditionDTO::class.java)
            else -> {
                XMediatorLogger.debug(Category.capping) {
                    unknownConditionTypeLogMessage(
                        type
                    )
                }
                null
            }
        }
    }
}
