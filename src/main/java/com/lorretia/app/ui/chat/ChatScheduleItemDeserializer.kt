/*
 * Builds a ChatScheduleItem from a JSON object through Gson. Each field is read with the lenient
 * helpers, so a missing, null or mistyped value becomes null instead of failing.
 */
package com.lorretia.app.ui.chat

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class ChatScheduleItemDeserializer : JsonDeserializer<ChatScheduleItem> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ChatScheduleItem? {
        // Gson throws here if the element is not a JSON object.
        val obj = json.asJsonObject
        return ChatScheduleItem(
            id = obj.optInt("id"),
            scheduleName = obj.optString("scheduleName"),
            startTime = obj.optMillis("startTime"),
            endTime = obj.optMillis("endTime"),
            repetitionType = obj.optString("repetitionType"),
        )
    }
}
