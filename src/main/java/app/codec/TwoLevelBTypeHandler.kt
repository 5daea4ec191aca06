/*
 * Builds a three-deep value from Entity and EntityTag(1) at object initialization for k_2.n; every
 * encode call throws.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import java.io.IOException
import kotlin.jvm.internal.k_2
import support.HashCombiner
import support.StringBuilderHelper

object TwoLevelBTypeHandler : Encoder<Any?> {
    init {
        // Inside out: the first combine takes EntityTag(1), then 2 and 3 are each appended and
        // combined with Entity again.
        k_2.n(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, EntityTag(1)), 2)), 3))
        )
    }

    @Throws(IOException::class)
    override fun encode(value: Any?, writer: Writer) {
        value as TwoLevelBPayload?
        writer as Writer?
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }
}
