package com.lorretia.app.ui.detail

import com.lorretia.app.ui.audio.view.SoundWaveView
import com.lorretia.app.ui.audio.view.WaveDataProvider
import java.lang.ref.WeakReference
import java.util.LinkedList
import kotlin.random.Random

/**
 * 声音波形数据管理器
 * 负责接收分贝值、维护数据队列、驱动 SoundWaveView 刷新
 * 含 reset()，用于清零波形
 */
object DetailSoundWaveManager : WaveDataProvider {

    /**
     * The queue always holds exactly this many samples.
     */
    private val max = 300

    /** 预填充零值，保证 addFirst/addData 时队列始终有数据可移除 */
    private val dataQueue = LinkedList<Float>().apply { repeat(max) { add(0f) } }

    /** 弱引用 View 集合，避免泄漏 */
    private val views = mutableSetOf<WeakReference<SoundWaveView>>()

    private const val TAG = "DetailSoundWaveManager"

    /**
     * 外部添加分贝值，内部自动归一化到 [0,1] 再加入队列
     */
    fun addData(dbValue: Float) {
        synchronized(dataQueue) {
            // The newest sample goes to the head and the oldest is dropped, so the length stays at
            // 300.
            dataQueue.addFirst(normalizeDbValue(dbValue))
            dataQueue.removeLast()
        }
        requestViewUpdate()
    }

    /**
     * 将分贝值映射到 [0,1]（(db - 40) / 100），并 clamp 到 [0,1]
     */
    private fun normalizeDbValue(dbValue: Float): Float {
        // For example, 40 dB or below gives 0, 90 dB gives 0.5, and 140 dB or above gives 1.
        val normalized = (dbValue - 40f) / 100f
        return normalized.coerceIn(0f, 1f)
    }

    override fun getLatestData(requireSize: Int): List<Float> {
        synchronized(dataQueue) {
            // This returns the head, which holds the newest samples, as a new list. A requireSize
            // larger than 300 returns everything, and a negative one throws.
            return dataQueue.take(requireSize)
        }
    }

    override fun registerView(view: SoundWaveView) {
        synchronized(views) {
            views.add(WeakReference(view))
        }
    }

    override fun requestViewUpdate() {
        synchronized(views) {
            // Collected references are skipped, not removed.
            views.forEach { it.get()?.requestWaveUpdate() }
        }
    }

    /**
     * 重置波形为初始状态（前 30 个为模拟数据，其余 visible 个为 0）
     */
    fun reset() {
        synchronized(dataQueue) {
            dataQueue.clear()
            // 270 zeros plus 30 simulated values keeps the total at 300.
            val visible = max - 30
            repeat(visible) { dataQueue.add(0f) }
            repeat(30) {
                // db falls in [50, 70), which normalizes to [0.1, 0.3).
                val db = Random.nextFloat() * 20 + 50
                dataQueue.addFirst(normalizeDbValue(db))
            }
        }
        requestViewUpdate()
    }

    override fun unregisterView(view: SoundWaveView) {
        synchronized(views) {
            views.removeAll { it.get() == view }
        }
    }
}
