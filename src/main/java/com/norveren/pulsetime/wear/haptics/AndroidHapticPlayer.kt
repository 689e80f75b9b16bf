/*
 * Plays an encoded pattern once as a vibration waveform and estimates its end time by clock
 * arithmetic alone. play first cancels any running vibration, then builds the waveform and records
 * when it should end. isPlaying compares that time with the elapsed-realtime clock, and cancel
 * stops the vibrator and clears it.
 */
package com.norveren.pulsetime.wear.haptics

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import com.norveren.pulsetime.shared.encoding.EncodedPattern

class AndroidHapticPlayer(
    context: Context,
) : HapticPlayer {
    private val vibrator: Vibrator =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            context.getSystemService(VibratorManager::class.java)!!.defaultVibrator
        } else {
            context.getSystemService(Vibrator::class.java)!!
        }

    @Volatile
    private var playUntilElapsedRealtime: Long = 0L

    override fun play(pattern: EncodedPattern) {
        cancel()
        val timings = pattern.toTimings()
        val amplitudes = pattern.toAmplitudes()
        // cancel() has already run, so a pattern this short still stops whatever was playing.
        if (timings.size < 2) return

        // A repeat index of -1 plays the pattern once.
        val effect =
            if (vibrator.hasAmplitudeControl()) {
                VibrationEffect.createWaveform(timings, amplitudes, -1)
            } else {
                // Without amplitude control the amplitudes are dropped and only the on/off timings
                // are used.
                VibrationEffect.createWaveform(timings, -1)
            }

        // The timings are durations in milliseconds, so their sum is the run length; for example
        // [0, 200, 100, 200] ends 500 ms from now.
        playUntilElapsedRealtime = SystemClock.elapsedRealtime() + timings.sum()
        vibrator.vibrate(effect)
    }

    override fun cancel() {
        vibrator.cancel()
        playUntilElapsedRealtime = 0L
    }

    override fun isPlaying(): Boolean = playUntilElapsedRealtime > SystemClock.elapsedRealtime()
}
