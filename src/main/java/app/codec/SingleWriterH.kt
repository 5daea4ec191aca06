package app.codec

import encoding.Encoder
import encoding.Writer
import java.io.IOException
import properties.PropertyMaps

object SingleWriterH : Encoder<RecordTypeFH> {
    /**
     * Runs once, when the object is first accessed; a throw here becomes
     * ExceptionInInitializerError.
     */
    init {
        // Builds the tag property for tag 1.
        kotlin.jvm.internal.k_2.n(PropertyMaps.of(FieldTag::class.java, FieldTagValue(1)))
    }

    // Always fails; nothing is written.
    @Throws(IOException::class)
    override fun encode(value: RecordTypeFH, output: Writer) {
        throw NullPointerException()
    }
}
