package com.norveren.pulsetime.wear

import android.content.Context
import com.norveren.pulsetime.shared.encoding.EncodingOptions
import com.norveren.pulsetime.shared.encoding.TimeEncoderRegistry
import com.norveren.pulsetime.wear.haptics.HapticPlayerHolder
import com.norveren.pulsetime.wear.settings.PulseSettings

/**
 * Encodes times in the chosen system and plays them on the shared player, so a controller made
 * later can cancel what another one started.
 */
class TellTimeController(context: Context) {
    private val player = HapticPlayerHolder.get(context)

    /**
     * Exact minutes count only as the Home switch shows them: saved and unlocked by training.
     */
    fun tellTime(settings: PulseSettings) {
        val precision = settings.precisionEnabled && settings.trainingComplete
        player.play(TimeEncoderRegistry.encodeNow(settings.timeSystem, options = options(settings, precision)))
    }

    fun playSample(hourOfDay: Int, minute: Int, settings: PulseSettings) {
        player.play(TimeEncoderRegistry.encode(settings.timeSystem, hourOfDay, minute, options(settings, settings.precisionEnabled)))
    }

    fun cancel() = player.cancel()

    private fun options(settings: PulseSettings, precision: Boolean) =
        EncodingOptions(settings.amplitudeScale, settings.layeredHaptics, settings.playbackSpeed, precision)
}
