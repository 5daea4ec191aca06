/*
 * Singleton Encoder for ChainPayload7; Kotlin runs its init once, when the object is first
 * accessed, to nest seven field properties.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import fields.Descriptors
import fields.Tags
import java.io.IOException

public object ChainHandler7 : Encoder<ChainPayload7> {

    // Builds the field properties with their tag numbers
    init {
        // Calls resolve from the inside out: the FieldTag(1) property, then Tags.tag with 2, 3, 4,
        // 5, 6 and 7 in turn, each result wrapped by a new property; only the outermost reaches
        // k_2.n.
        kotlin.jvm.internal.k_2.n(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, Tags.tag(
            Descriptors.property(FieldProperty::class.java, FieldTag(1)), 2)), 3)), 4)), 5)), 6)), 7)))
    }

    @Throws(IOException::class)
    public override fun encode(value: ChainPayload7, writer: Writer) {
        throw NullPointerException()
    }
}
