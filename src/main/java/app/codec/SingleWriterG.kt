package app.codec

import encoding.Encoder
import encoding.Writer
import java.io.IOException
import properties.PropertyMaps
import properties.PropertyTags

object SingleWriterG : Encoder<RecordTypeJF> {
    /**
     * Runs once, on first access to the object. The FieldTagValue(1) map is built first, then
     * wrapped under tag 2.
     */
    init {
        // Builds the nested tag properties for tags 1 to 2.
        kotlin.jvm.internal.k_2.n(
            PropertyMaps.of(FieldTag::class.java, PropertyTags.tag(
                PropertyMaps.of(FieldTag::class.java, FieldTagValue(1)), 2)))
    }

    // Always fails; nothing is written.
    @Throws(IOException::class)
    override fun encode(value: RecordTypeJF, output: Writer) {
        throw NullPointerException()
    }
}
