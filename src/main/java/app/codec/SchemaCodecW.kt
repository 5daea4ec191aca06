/*
 * Encoder singleton that passes k_2.n a single FieldTag map holding FieldTagImpl(1) when the
 * object is first accessed.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import java.io.IOException
import kotlin.jvm.internal.k_2
import props.PropertyMap

object SchemaCodecW : Encoder {
    init {
        k_2.n(PropertyMap.of(FieldTag::class.java, FieldTagImpl(1)))
    }

    @Throws(IOException::class)
    override fun write(value: Any, output: Any) {
        // Values that are not ElementTypeW fail here with ClassCastException.
        val current = value as ElementTypeW
        val writer = output as Writer
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }
}
