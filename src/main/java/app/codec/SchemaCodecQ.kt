/*
 * Encoder singleton whose initializer runs once, on first access of the object, and passes k_2.n a
 * twelve-level chain of FieldTag property maps; write accepts only an ElementTypeQ value and a
 * Writer output.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import java.io.IOException
import kotlin.jvm.internal.k_2
import props.PropertyChain
import props.PropertyMap

object SchemaCodecQ : Encoder {
    init {
        // One FieldTag class reference keys every map below, so all twelve levels share the same
        // key type.
        val tagType = FieldTag::class.java
        // Built inside out: the innermost map holds FieldTagImpl(1), and each PropertyChain.next
        // wraps the map below with the next index. The indices climb from 2 to 12 on the outermost
        // map, for eleven next calls and twelve maps.
        k_2.n(
            PropertyMap.of(tagType, PropertyChain.next(
                PropertyMap.of(tagType, PropertyChain.next(
                    PropertyMap.of(tagType, PropertyChain.next(
                        PropertyMap.of(tagType, PropertyChain.next(
                            PropertyMap.of(tagType, PropertyChain.next(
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
                                7)),
                            8)),
                        9)),
                    10)),
                11)),
            12))
        )
    }

    @Throws(IOException::class)
    override fun write(value: Any, output: Any) {
        // Any other value type fails here with ClassCastException, before the Writer cast.
        val current = value as ElementTypeQ
        val writer = output as Writer
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }
}
