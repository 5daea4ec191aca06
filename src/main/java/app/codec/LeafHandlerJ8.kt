/*
 * Singleton Encoder for LeafPayloadJ8 whose one-time init builds a single field property.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import fields.Descriptors
import java.io.IOException

public object LeafHandlerJ8 : Encoder<LeafPayloadJ8> {

    // Builds the field property with its tag number
    init {
        // FieldTag(1) goes directly into the only property; no Tags.tag call wraps it.
        kotlin.jvm.internal.k_2.n(Descriptors.property(FieldProperty::class.java, FieldTag(1)))
    }

    @Throws(IOException::class)
    public override fun encode(value: LeafPayloadJ8, writer: Writer) {
        throw NullPointerException()
    }
}
