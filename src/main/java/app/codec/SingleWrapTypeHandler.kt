/*
 * Passes k_2.n a two-deep value from Entity and EntityTag(1) at object initialization; every
 * encode call throws.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import java.io.IOException
import kotlin.jvm.internal.k_2
import support.HashCombiner
import support.StringBuilderHelper

object SingleWrapTypeHandler : Encoder<Any?> {
    init {
        // Evaluated inside out: combine(Entity, EntityTag(1)), append 2 to that result, then a
        // second combine with Entity.
        k_2.n(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, EntityTag(1)), 2))
        )
    }

    @Throws(IOException::class)
    override fun encode(value: Any?, writer: Writer) {
        value as SingleWrapPayload?
        writer as Writer?
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }
}
