/*
 * Encoder object whose init, run once on first access, passes combine(RootType, ArrayRank(1)) to
 * k_2.n. write always throws NullPointerException.
 */
package app.codec

import encoding.Encoder
import encoding.Writer
import kotlin.jvm.internal.k_2
import util.HashCombiner

object DepthZeroCodecF : Encoder<DepthZeroRecordF> {
    init {
        k_2.n(HashCombiner.combine(RootType::class.java, ArrayRank(1)))
    }

    override fun write(value: DepthZeroRecordF, writer: Writer) {
        throw NullPointerException()
    }
}
