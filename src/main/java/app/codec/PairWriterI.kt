/*
 * Declares a singleton Encoder for RecordTypeKF whose init block, run once on first access, builds
 * nested FieldTag property maps and passes the outermost one to k_2.n.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import java.io.IOException
import properties.PropertyMaps
import properties.PropertyTags

object PairWriterI : Encoder<RecordTypeKF> {
    /**
     * The chain has three map levels: FieldTagValue(1) innermost, wrapped by tag 2, then by tag 3.
     */
    init {
        // Builds the nested tag properties for tags 1 to 3.
        kotlin.jvm.internal.k_2.n(
            PropertyMaps.of(FieldTag::class.java, PropertyTags.tag(
                PropertyMaps.of(FieldTag::class.java, PropertyTags.tag(
                    PropertyMaps.of(FieldTag::class.java, FieldTagValue(1)), 2)), 3)))
    }

    // Always fails; nothing is written.
    @Throws(IOException::class)
    override fun encode(value: RecordTypeKF, output: Writer) {
        throw NullPointerException()
    }
}
