/*
 * Singleton Encoder for ChainPayload5 whose init runs once, on first access to the object, and
 * nests three field properties.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import fields.Descriptors
import fields.Tags
import java.io.IOException

public object ChainHandler5 : Encoder<ChainPayload5> {

    // Builds the field properties with their tag numbers
    init {
        // Evaluation runs innermost first: the FieldTag(1) property is built, passed with 2 to
        // Tags.tag, wrapped, then passed with 3; only the outermost result goes to k_2.n.
        kotlin.jvm.internal.k_2.n(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, FieldTag(1)), 2)), 3)))
    }

    @Throws(IOException::class)
    public override fun encode(value: ChainPayload5, writer: Writer) {
        throw NullPointerException()
    }
}
