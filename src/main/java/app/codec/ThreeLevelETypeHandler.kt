/*
 * Passes k_2.n a three-deep value built from Entity and EntityTag(1) at object initialization;
 * every encode call throws.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import java.io.IOException
import kotlin.jvm.internal.k_2
import support.HashCombiner
import support.StringBuilderHelper

object ThreeLevelETypeHandler : Encoder<Any?> {
    init {
        // Evaluated from the innermost call out: EntityTag(1) combined with Entity, then 2
        // appended and combined, then 3 appended and combined.
        k_2.n(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, EntityTag(1)), 2)), 3))
        )
    }

    @Throws(IOException::class)
    override fun encode(value: Any?, writer: Writer) {
        value as ThreeLevelEPayload?
        writer as Writer?
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }
}
