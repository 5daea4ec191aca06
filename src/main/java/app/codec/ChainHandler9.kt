/*
 * Singleton Encoder for ChainPayload9 whose one-time init, run on first access, nests two field
 * properties.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import fields.Descriptors
import fields.Tags
import java.io.IOException

public object ChainHandler9 : Encoder<ChainPayload9>

{
    // Builds the field properties with their tag numbers
    init {
        // The FieldTag(1) property is evaluated first, then given with 2 to Tags.tag; only the
        // outer property is passed to k_2.n.
        kotlin.jvm.internal.k_2.n(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, FieldTag(1)), 2)))
    }

    @Throws(IOException::class)
    public override fun encode(value: ChainPayload9, writer: Writer) {
        throw NullPointerException()
    }
}
