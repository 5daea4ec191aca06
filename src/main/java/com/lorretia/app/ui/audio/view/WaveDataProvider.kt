/*
 * Contract for registering SoundWaveView instances, supplying float lists of a requested size, and
 * requesting view updates.
 */
package com.lorretia.app.ui.audio.view

interface WaveDataProvider {


    fun registerView(view: SoundWaveView)

    fun unregisterView(view: SoundWaveView)

    fun getLatestData(requireSize: Int): List<Float>

    fun requestViewUpdate()

}
