/*
 * Singleton Encoder for ChainPayloadK9 whose init, run once on first access, nests five field
 * properties.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import fields.Descriptors
import fields.Tags
import java.io.IOException

public object ChainHandlerK9 : Encoder<ChainPayloadK9> {

    // Builds the field properties with their tag numbers; tag 3 is skipped
    init {
        // From the inside out Tags.tag receives 2, 4, 5 and 6 after the FieldTag(1) property, so
        // five properties exist while the highest number is 6; only the outermost reaches k_2.n.
        kotlin.jvm.internal.k_2.n(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, FieldTag(1)), 2)), 4)), 5)), 6)))
    }

    @Throws(IOException::class)
    public override fun encode(value: ChainPayloadK9, writer: Writer) {
        throw NullPointerException()
    }
}
