/*
 * Computes one combine of Entity with EntityTag(1) for k_2.n when the object is first used; encode
 * throws on every call.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import java.io.IOException
import kotlin.jvm.internal.k_2
import support.HashCombiner

object RootTypeHandler : Encoder<Any?> {
    init {
        k_2.n(HashCombiner.combine(Entity::class.java, EntityTag(1)))
    }

    @Throws(IOException::class)
    override fun encode(value: Any?, writer: Writer) {
        // Other types fail here with ClassCastException.
        value as RootPayload?
        writer as Writer?
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }
}
