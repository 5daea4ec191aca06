/*
 * Provides a singleton Encoder for RecordTypeQE. Its init block runs once, on first access to the
 * object, builds an eleven-level chain of FieldTag property maps and then passes the outermost map
 * to k_2.n.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import java.io.IOException
import properties.PropertyMaps
import properties.PropertyTags

/**
 * The object declares no fields, so the init block is its only setup step. Kotlin completes that
 * block before any member, including encode, can be reached.
 */
object DeepNestedWriterB : Encoder<RecordTypeQE> {
    /**
     * Construction runs from the inside out: the map holding FieldTagValue(1) comes first, then
     * ten PropertyTags.tag calls wrap it with 2 up to 11. Each level's number therefore equals its
     * depth counted from the innermost map, with 11 at the top.
     */
    init {
        // Builds the nested tag properties for tags 1 to 11.
        kotlin.jvm.internal.k_2.n(
            PropertyMaps.of(FieldTag::class.java, PropertyTags.tag(
                PropertyMaps.of(FieldTag::class.java, PropertyTags.tag(
                    PropertyMaps.of(FieldTag::class.java, PropertyTags.tag(
                        PropertyMaps.of(FieldTag::class.java, PropertyTags.tag(
                            PropertyMaps.of(FieldTag::class.java, PropertyTags.tag(
                                PropertyMaps.of(FieldTag::class.java, PropertyTags.tag(
                                    PropertyMaps.of(FieldTag::class.java, PropertyTags.tag(
                                        PropertyMaps.of(FieldTag::class.java, PropertyTags.tag(
                                            PropertyMaps.of(FieldTag::class.java, PropertyTags.tag(
                                                PropertyMaps.of(FieldTag::class.java, PropertyTags.tag(
                                                    PropertyMaps.of(FieldTag::class.java, FieldTagValue(1)),
                                                    2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)))
    }

    // Always fails; nothing is written.
    @Throws(IOException::class)
    override fun encode(value: RecordTypeQE, output: Writer) {
        throw NullPointerException()
    }
}
