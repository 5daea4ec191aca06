/*
 * Builds an eight-deep value from Entity and EntityTag(1) at object initialization, passes it to
 * k_2.n, and makes encode throw on every call.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import java.io.IOException
import kotlin.jvm.internal.k_2
import support.HashCombiner
import support.StringBuilderHelper

object NineLevelTypeHandler : Encoder<Any?> {
    init {
        // Evaluated inside out: the innermost combine takes EntityTag(1), then each number 2
        // through 8 is appended and the result combined with Entity again.
        k_2.n(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, EntityTag(1)), 2)), 3)), 4)), 5)), 6)),
            7)), 8))
        )
    }

    @Throws(IOException::class)
    override fun encode(value: Any?, writer: Writer) {
        // Wrong-typed non-null values fail here with ClassCastException.
        value as NineLevelPayload?
        writer as Writer?
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }
}
