/*
 * Hands k_2.n a two-deep value from Entity and EntityTag(1) when the object loads; every encode
 * call throws.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import java.io.IOException
import kotlin.jvm.internal.k_2
import support.HashCombiner
import support.StringBuilderHelper

object TwoLevelETypeHandler : Encoder<Any?> {
    init {
        // Inside out: combine Entity with EntityTag(1), append 2, then combine with Entity once
        // more.
        k_2.n(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, EntityTag(1)), 2))
        )
    }

    @Throws(IOException::class)
    override fun encode(value: Any?, writer: Writer) {
        value as TwoLevelEPayload?
        writer as Writer?
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }
}
