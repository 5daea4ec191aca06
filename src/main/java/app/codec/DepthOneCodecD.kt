/*
 * Encoder object whose init, run once on first access, evaluates combine(RootType, ArrayRank(1)),
 * appends 2, combines with RootType again and passes that to k_2.n. write always throws
 * NullPointerException.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import kotlin.jvm.internal.k_2
import util.HashCombiner
import util.StringBuilderHelper

object DepthOneCodecD : Encoder<DepthOneRecordD> {
    init {
        k_2.n(HashCombiner.combine(RootType::class.java, StringBuilderHelper.append(HashCombiner.combine(RootType::class.java, ArrayRank(1)), 2)))
    }

    override fun write(value: DepthOneRecordD, writer: Writer) {
        throw NullPointerException()
    }
}
