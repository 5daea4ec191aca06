/*
 * Singleton Encoder for ChainPayloadJ5 whose init, run once when the object is first accessed,
 * nests four field properties.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import fields.Descriptors
import fields.Tags
import java.io.IOException

public object ChainHandlerJ5 : Encoder<ChainPayloadJ5> {

    // Builds the field properties with their tag numbers
    init {
        // Evaluated inside out: the FieldTag(1) property, then Tags.tag with 2, 3 and 4, each
        // result wrapped in a new property; only the outermost goes to k_2.n.
        kotlin.jvm.internal.k_2.n(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, FieldTag(1)), 2)), 3)), 4)))
    }

    @Throws(IOException::class)
    public override fun encode(value: ChainPayloadJ5, writer: Writer) {
        throw NullPointerException()
    }
}
