/*
 * Builds a seven-deep value from Entity and EntityTag(1) when the object is first accessed, passes
 * it to k_2.n, and throws from every encode call.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import java.io.IOException
import kotlin.jvm.internal.k_2
import support.HashCombiner
import support.StringBuilderHelper

object SevenLevelAltTypeHandler : Encoder<Any?> {
    init {
        // Inside out: combine(Entity, EntityTag(1)), then for each of 2 through 7 an append and
        // another combine, seven combines in all.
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
        // Wrong-typed non-null values fail here with ClassCastException.
        value as SevenLevelAltPayload?
        writer as Writer?
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }
}
