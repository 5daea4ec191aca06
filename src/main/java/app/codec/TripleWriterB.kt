/*
 * Declares a singleton Encoder for RecordTypeGC. Its init block runs once, on first access to the
 * object, and builds nested FieldTag property maps whose outermost map goes to k_2.n.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import java.io.IOException
import properties.PropertyMaps
import properties.PropertyTags

object TripleWriterB : Encoder<RecordTypeGC> {
    /**
     * The maps are built inside out over four levels: FieldTagValue(1) first, then
     * PropertyTags.tag with 2, 3 and 4.
     */
    init {
        // Builds the nested tag properties for tags 1 to 4.
        kotlin.jvm.internal.k_2.n(
            PropertyMaps.of(FieldTag::class.java, PropertyTags.tag(
                PropertyMaps.of(FieldTag::class.java, PropertyTags.tag(
                    PropertyMaps.of(FieldTag::class.java, PropertyTags.tag(
                        PropertyMaps.of(FieldTag::class.java, FieldTagValue(1)), 2)), 3)), 4)))
    }

    // Always fails; nothing is written.
    @Throws(IOException::class)
    override fun encode(value: RecordTypeGC, output: Writer) {
        throw NullPointerException()
    }
}
