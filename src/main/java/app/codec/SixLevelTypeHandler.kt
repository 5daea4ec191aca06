/*
 * Builds a seven-deep value from Entity and EntityTag(1) when the object is first used, hands it
 * to k_2.n, and makes encode throw on every call.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import java.io.IOException
import kotlin.jvm.internal.k_2
import support.HashCombiner
import support.StringBuilderHelper

object SixLevelTypeHandler : Encoder<Any?> {
    init {
        // Inside out: the innermost combine takes EntityTag(1), and each of 2 through 7 is
        // appended then combined with Entity, seven combines in all.
        k_2.n(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, EntityTag(1)), 2)), 3)), 4)), 5)), 6)),
            7))
        )
    }

    @Throws(IOException::class)
    override fun encode(value: Any?, writer: Writer) {
        value as SixLevelPayload?
        writer as Writer?
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }
}
