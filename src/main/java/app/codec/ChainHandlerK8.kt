/*
 * Singleton Encoder for ChainPayloadK8; Kotlin runs its init once, on first access to the object,
 * to nest six field properties.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import fields.Descriptors
import fields.Tags
import java.io.IOException

public object ChainHandlerK8 : Encoder<ChainPayloadK8> {

    // Builds the field properties with their tag numbers
    init {
        // Evaluation goes from the FieldTag(1) property outward through Tags.tag with 2, 3, 4, 5
        // and 6, each result wrapped in a new property, so six properties exist and k_2.n gets the
        // outermost.
        kotlin.jvm.internal.k_2.n(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, FieldTag(1)), 2)), 3)), 4)), 5)), 6)))
    }

    @Throws(IOException::class)
    public override fun encode(value: ChainPayloadK8, writer: Writer) {
        throw NullPointerException()
    }
}
