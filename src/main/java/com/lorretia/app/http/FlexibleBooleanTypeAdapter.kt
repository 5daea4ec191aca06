/*
 * A Gson type adapter that reads loosely typed boolean values and always writes them back as JSON
 * true or false.
 */
package com.lorretia.app.http

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.util.Locale

/**
 * 兼容数字 0/1 与字符串形式的 boolean。
 *
 * 兼容策略：
 * - JsonToken.BOOLEAN -> 原值
 * - JsonToken.NUMBER  -> 0/1
 * - JsonToken.STRING  -> "true"/"false" 或 "0"/"1"（忽略大小写）
 * - JsonToken.NULL    -> false
 */
class FlexibleBooleanTypeAdapter : TypeAdapter<Boolean>() {
    override fun read(reader: JsonReader): Boolean {
        return when (reader.peek()) {
            // Any nonzero integer counts as true, so 2 or -1 read as true, and only 0 reads as
            // false.
            JsonToken.NUMBER -> reader.nextInt() != 0
            JsonToken.BOOLEAN -> reader.nextBoolean()
            JsonToken.STRING -> {
                // " TRUE " becomes "true" and reads as true; any other text, such as "yes", reads
                // as false.
                val text = reader.nextString().trim().lowercase(Locale.ROOT)
                text == "1" || text == "true"
            }
            JsonToken.NULL -> {
                reader.nextNull()
                false
            }
            else -> {
                // Skipping consumes a whole array or object, so the reader stays aligned on the
                // next field.
                reader.skipValue()
                false
            }
        }
    }

    override fun write(out: JsonWriter, value: Boolean?) {
        // A null Boolean is written as false.
        out.value(value == true)
    }
}
