/*
 * Reads what Robolectric's shadow vibrator recorded and turns an encoded pattern into the same
 * (duration, amplitude) pairs. Tests can then compare the waveform the watch played with the one
 * the encoder produces.
 */
package com.norveren.pulsetime

import android.os.VibratorManager
import android.os.vibrator.StepSegment
import com.norveren.pulsetime.shared.encoding.EncodedPattern
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVibrator
import kotlin.math.roundToInt

fun watchVibrator() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(VibratorManager::class.java)!!.defaultVibrator)

/** The last waveform the watch's Vibrator was given, as (duration, amplitude) pairs. */
fun played(): List<Pair<Long, Int>> {
    val segments = ShadowVibrator::class.java.getDeclaredField("vibrationEffectSegments").apply { isAccessible = true }
    // The field is static, hence get(null). Amplitudes are stored as fractions of 1, so an
    // amplitude of 180 becomes 180/255 and rounds back to 180.
    return (segments.get(null) as List<*>).map { (it as StepSegment).duration.toLong() to (it.amplitude * 255).roundToInt() }
}

fun EncodedPattern.asPlayed() = toWaveform().let { (timings, amplitudes) -> timings.zip(amplitudes.toList()) }
