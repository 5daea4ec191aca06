/*
 * Passes k_2.n a seven-deep value built from Entity and EntityTag(1) at object initialization;
 * encode throws on every call.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import java.io.IOException
import kotlin.jvm.internal.k_2
import support.HashCombiner
import support.StringBuilderHelper

object SevenLevelTypeHandler : Encoder<Any?> {
    init {
        // Evaluated from the innermost call out: EntityTag(1) is combined with Entity, then 2, 3,
        // 4, 5, 6 and 7 are each appended and followed by a combine.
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
        // Non-null values of another type throw ClassCastException here.
        value as SevenLevelPayload?
        writer as Writer?
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }
}
