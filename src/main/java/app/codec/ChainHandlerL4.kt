/*
 * Singleton Encoder for ChainPayloadL4; its init runs once, on first access to the object, and
 * nests eight field properties.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import fields.Descriptors
import fields.Tags
import java.io.IOException

public object ChainHandlerL4 : Encoder<ChainPayloadL4> {

    // Builds the field properties with their tag numbers
    init {
        // Evaluation starts at the FieldTag(1) property and moves outward through Tags.tag with 2,
        // 3, 4, 5, 6, 7 and 8, each result wrapped by a new property, so eight properties are
        // built and only the outermost is passed to k_2.n.
        kotlin.jvm.internal.k_2.n(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, FieldTag(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)))
    }

    @Throws(IOException::class)
    public override fun encode(value: ChainPayloadL4, writer: Writer) {
        throw NullPointerException()
    }
}
