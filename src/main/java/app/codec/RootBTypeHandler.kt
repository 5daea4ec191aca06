/*
 * Hands k_2.n a single combine of Entity and EntityTag(1) at object initialization; every encode
 * call throws.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import java.io.IOException
import kotlin.jvm.internal.k_2
import support.HashCombiner

object RootBTypeHandler : Encoder<Any?> {
    init {
        k_2.n(HashCombiner.combine(Entity::class.java, EntityTag(1)))
    }

    @Throws(IOException::class)
    override fun encode(value: Any?, writer: Writer) {
        // Null passes; a non-null value of another type throws ClassCastException.
        value as RootBPayload?
        writer as Writer?
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }
}
