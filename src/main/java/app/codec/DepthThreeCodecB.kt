/*
 * Encoder object whose init, run once on first access, evaluates combine(RootType, ArrayRank(1)).
 * Then, for 2, 3 and 4 in turn, it appends that number and combines with RootType, passing the
 * result to k_2.n. write always throws NullPointerException.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import kotlin.jvm.internal.k_2
import util.HashCombiner
import util.StringBuilderHelper

object DepthThreeCodecB : Encoder<DepthThreeRecordB> {
    init {
        k_2.n(HashCombiner.combine(RootType::class.java, StringBuilderHelper.append(HashCombiner.combine(RootType::class.java, StringBuilderHelper.append(HashCombiner.combine(RootType::class.java, StringBuilderHelper.append(HashCombiner.combine(RootType::class.java, ArrayRank(1)), 2)), 3)), 4)))
    }

    override fun write(value: DepthThreeRecordB, writer: Writer) {
        throw NullPointerException()
    }
}
