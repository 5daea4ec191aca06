/*
 * Singleton Encoder for ChainPayloadL6; its init runs once, on first access to the object, and
 * nests five field properties.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import fields.Descriptors
import fields.Tags
import java.io.IOException

public object ChainHandlerL6 : Encoder<ChainPayloadL6> {

    // Builds the field properties with their tag numbers
    init {
        // Calls resolve from the FieldTag(1) property outward through Tags.tag with 2, 3, 4 and 5,
        // each result wrapped in a new property; k_2.n gets the outermost.
        kotlin.jvm.internal.k_2.n(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, FieldTag(1)), 2)), 3)), 4)), 5)))
    }

    @Throws(IOException::class)
    public override fun encode(value: ChainPayloadL6, writer: Writer) {
        throw NullPointerException()
    }
}
