/*
 * Builds a six-deep value from Entity and EntityTag(1) at object initialization and hands it to
 * k_2.n; encode throws on every call.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import java.io.IOException
import kotlin.jvm.internal.k_2
import support.HashCombiner
import support.StringBuilderHelper

object FiveLevelAltTypeHandler : Encoder<Any?> {
    init {
        // Inside out: combine with EntityTag(1), then append each of 2 through 6, each append
        // followed by a combine with Entity, six combines in all.
        k_2.n(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, EntityTag(1)), 2)), 3)), 4)), 5)), 6))
        )
    }

    @Throws(IOException::class)
    override fun encode(value: Any?, writer: Writer) {
        value as FiveLevelAltPayload?
        writer as Writer?
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }
}
