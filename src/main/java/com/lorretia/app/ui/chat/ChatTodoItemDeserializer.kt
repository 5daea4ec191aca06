/*
 * Builds a ChatTodoItem from a JSON object field by field through opt helpers, in place of Gson's
 * default reflective mapping.
 */
package com.lorretia.app.ui.chat

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import java.lang.reflect.Type

class ChatTodoItemDeserializer : JsonDeserializer<ChatTodoItem> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext
    ): ChatTodoItem {
        // JSON that is not an object fails here, because asJsonObject throws for any other element
        // kind.
        val o = json.asJsonObject
        return ChatTodoItem(
            id = o.optInt("id"),
            todoContent = o.optString("todoContent"),
            todoEndTimeL = o.optMillis("todoEndTimeL", "todoEndTime"),
            source = o.optString("source"),
            recordingId = o.optInt("recordingId"),
            compareCurrentTime = o.optCompareString("compareCurrentTime"),
            state = o.optString("state")
        )
    }
}
