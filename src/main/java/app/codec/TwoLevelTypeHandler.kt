/*
 * Builds a two-deep value from Entity and EntityTag(1) for k_2.n at object initialization; encode
 * throws on every call.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import java.io.IOException
import kotlin.jvm.internal.k_2
import support.HashCombiner
import support.StringBuilderHelper

object TwoLevelTypeHandler : Encoder<Any?> {
    init {
        // Evaluated inside out: combine(Entity, EntityTag(1)), append 2 to that result, then
        // combine with Entity again.
        k_2.n(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, EntityTag(1)), 2))
        )
    }

    @Throws(IOException::class)
    override fun encode(value: Any?, writer: Writer) {
        value as TwoLevelPayload?
        writer as Writer?
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }
}
