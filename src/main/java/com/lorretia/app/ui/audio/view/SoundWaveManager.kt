/*
 * Keeps a shared history of 300 normalized loudness samples, newest first, and notifies registered
 * SoundWaveViews whenever it changes. addData and reset change the queue under its lock and then
 * call requestViewUpdate, while views pull a copy through getLatestData when they draw. Views are
 * held through weak references.
 */
package com.lorretia.app.ui.audio.view

import java.lang.ref.WeakReference
import java.util.LinkedList

object SoundWaveManager : WaveDataProvider {

    private val max = 300
    private val dataQueue = LinkedList<Float>().apply {
        repeat(max) { add(0f) }
    }
    private val views = mutableSetOf<WeakReference<SoundWaveView>>()

    fun addData(dbValue: Float) {
        synchronized(dataQueue) {
            val minDb = 0f
            val maxDb = 100f
            // Subtracts 40, clamps to 0..100 and scales to 0..1; 70 dB gives 0.3, 30 dB gives 0
            // and 150 dB gives 1.
            val normalized = (dbValue - 40).coerceIn(minDb, maxDb) / maxDb
            dataQueue.addFirst(normalized)
            // Dropping the oldest sample keeps the queue at exactly max entries.
            dataQueue.removeLast()
        }
        requestViewUpdate()
    }

    override fun getLatestData(requireSize: Int): List<Float> {
        return synchronized(dataQueue) {
            // The copy is made under the lock, so callers can iterate it without holding the lock.
            dataQueue.toList().take(requireSize)
        }
    }

    override fun registerView(view: SoundWaveView) {
        synchronized(views) {
            views.add(WeakReference(view))
        }
    }

    override fun unregisterView(view: SoundWaveView) {
        synchronized(views) {
            views.removeAll { it.get() == view }
        }
    }

    override fun requestViewUpdate() {
        synchronized(views) {
            views.forEach { it.get()?.requestWaveUpdate() }
        }
    }

    fun reset() {
        synchronized(dataQueue) {
            dataQueue.clear()
            // Refills with zeros so the queue length stays at max after a reset.
            repeat(max) { dataQueue.add(0f) }
        }
        requestViewUpdate()
    }
}
