/*
 * Singleton Encoder for ChainPayloadM4 whose init, run once on first access, nests three field
 * properties.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import fields.Descriptors
import fields.Tags
import java.io.IOException

public object ChainHandlerM4 : Encoder<ChainPayloadM4> {

    // Builds the field properties with their tag numbers
    init {
        // Evaluated inside out: the FieldTag(1) property, Tags.tag with 2, another property,
        // Tags.tag with 3; only the final outer property reaches k_2.n.
        kotlin.jvm.internal.k_2.n(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, FieldTag(1)), 2)), 3)))
    }

    @Throws(IOException::class)
    public override fun encode(value: ChainPayloadM4, writer: Writer) {
        throw NullPointerException()
    }
}
