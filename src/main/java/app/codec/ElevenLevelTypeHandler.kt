/*
 * Builds an eleven-deep value from Entity and EntityTag(1) during object initialization, hands it
 * to k_2.n, and makes encode throw on every call.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import java.io.IOException
import kotlin.jvm.internal.k_2
import support.HashCombiner
import support.StringBuilderHelper

object ElevenLevelTypeHandler : Encoder<Any?> {
    init {
        // Evaluation runs inside out: the innermost combine pairs Entity with EntityTag(1), then
        // each outer level appends the next number, 2 through 11, and combines the result with
        // Entity again, giving eleven combine calls.
        k_2.n(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, StringBuilderHelper.append(
            HashCombiner.combine(Entity::class.java, EntityTag(1)), 2)), 3)), 4)), 5)), 6)),
            7)), 8)), 9)), 10)), 11))
        )
    }

    @Throws(IOException::class)
    override fun encode(value: Any?, writer: Writer) {
        // A non-null value of another type fails here with ClassCastException before the throw
        // below.
        value as ElevenLevelPayload?
        writer as Writer?
        // Always fails with a NullPointerException.
        throw NullPointerException()
    }
}
