/*
 * Encoder singleton that passes k_2.n a seven-level FieldTag property chain when the object is
 * first accessed; write accepts only an ElementTypeAa value and a Writer.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import java.io.IOException
import kotlin.jvm.internal.k_2
import props.PropertyChain
import props.PropertyMap

object SchemaCodecAa : Encoder {
    init {
        val tagType = FieldTag::class.java
        // Built inside out: the inner map holds FieldTagImpl(1), and each PropertyChain.next wraps
        // the map below with indices 2 through 7.
        k_2.n(
            PropertyMap.of(tagType, PropertyChain.next(
                PropertyMap.of(tagType, PropertyChain.next(
                    PropertyMap.of(tagType, PropertyChain.next(
                        PropertyMap.of(tagType, PropertyChain.next(
                            PropertyMap.of(tagType, PropertyChain.next(
                                PropertyMap.of(tagType, PropertyChain.next(
                                    PropertyMap.of(tagType, FieldTagImpl(1)),
                                2)),
                            3)),
                        4)),
                    5)),
                6)),
            7))
        )
    }

    @Throws(IOException::class)
    override fun write(value: Any, output: Any) {
        // Any other value type fails here with ClassCastException, and a non-Writer output fails
        // on the next line.
        val current = value as ElementTypeAa
        val writer = output as Writer
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }
}
