/*
 * Encoder object whose init, run once on first access, builds one deeply nested value and hands it
 * to k_2.n. write ignores both value and writer and always throws NullPointerException.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import kotlin.jvm.internal.k_2
import util.HashCombiner
import util.StringBuilderHelper

object DepthTenCodec : Encoder<DepthTenRecord> {
    init {
        // Evaluated inside out: first combine(RootType, ArrayRank(1)), then, for each n from 2 to
        // 11, an append of n followed by a combine with RootType. That makes ten append calls and
        // eleven combine calls before k_2.n receives the outermost result.
        k_2.n(HashCombiner.combine(RootType::class.java, StringBuilderHelper.append(HashCombiner.combine(RootType::class.java, StringBuilderHelper.append(HashCombiner.combine(RootType::class.java, StringBuilderHelper.append(HashCombiner.combine(RootType::class.java, StringBuilderHelper.append(HashCombiner.combine(RootType::class.java, StringBuilderHelper.append(HashCombiner.combine(RootType::class.java, StringBuilderHelper.append(HashCombiner.combine(RootType::class.java, StringBuilderHelper.append(HashCombiner.combine(RootType::class.java, StringBuilderHelper.append(HashCombiner.combine(RootType::class.java, StringBuilderHelper.append(HashCombiner.combine(RootType::class.java, StringBuilderHelper.append(HashCombiner.combine(RootType::class.java, ArrayRank(1)), 2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)))
    }

    override fun write(value: DepthTenRecord, writer: Writer) {
        throw NullPointerException()
    }
}
