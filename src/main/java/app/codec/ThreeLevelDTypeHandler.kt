/*
 * Builds a three-deep value from Entity and EntityTag(1) for k_2.n when the object loads; encode
 * throws on every call.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import java.io.IOException
import kotlin.jvm.internal.k_2
import support.HashCombiner
import support.StringBuilderHelper

object ThreeLevelDTypeHandler : Encoder<Any?> {
    init {
        // Inside out: combine with EntityTag(1), append 2, combine, append 3, combine.
        k_2.n(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, EntityTag(1)), 2)), 3))
        )
    }

    @Throws(IOException::class)
    override fun encode(value: Any?, writer: Writer) {
        // A wrong-typed non-null value throws ClassCastException here.
        value as ThreeLevelDPayload?
        writer as Writer?
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }
}
