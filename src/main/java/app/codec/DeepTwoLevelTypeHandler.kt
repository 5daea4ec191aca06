/*
 * Builds a value from three nested combine calls on Entity and EntityTag(3) when the object is
 * first used, passes it to k_2.n, and throws from encode on every call.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import java.io.IOException
import kotlin.jvm.internal.k_2
import support.HashCombiner
import support.StringBuilderHelper

object DeepTwoLevelTypeHandler : Encoder<Any?> {
    init {
        // Evaluated inside out: combine with EntityTag(3), append 4, combine, append 5, combine.
        k_2.n(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, EntityTag(3)), 4)), 5))
        )
    }

    @Throws(IOException::class)
    override fun encode(value: Any?, writer: Writer) {
        value as DeepTwoLevelPayload?
        writer as Writer?
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }
}
