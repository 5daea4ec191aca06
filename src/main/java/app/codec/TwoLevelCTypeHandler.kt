/*
 * Passes k_2.n a three-deep value built from Entity and EntityTag(1) when the object is first
 * used; encode throws on every call.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import java.io.IOException
import kotlin.jvm.internal.k_2
import support.HashCombiner
import support.StringBuilderHelper

object TwoLevelCTypeHandler : Encoder<Any?> {
    init {
        // Order runs inside out: combine, append 2, combine, append 3, combine.
        k_2.n(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, EntityTag(1)), 2)), 3))
        )
    }

    @Throws(IOException::class)
    override fun encode(value: Any?, writer: Writer) {
        value as TwoLevelCPayload?
        writer as Writer?
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }
}
