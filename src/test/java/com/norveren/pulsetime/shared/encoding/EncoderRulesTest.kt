/*
 * Pins the encoders' pulse lists for fixed times, the effect of the speed, scope and amplitude
 * options, and the conversion to a waveform. pulses keeps only the on-durations of segments with
 * sound, so times(3 to 200, 2 to 320) reads as three 200 ms pulses followed by two 320 ms pulses.
 */
package com.norveren.pulsetime.shared.encoding

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test

class EncoderRulesTest {
    private fun encode(system: TimeSystem, hour: Int, minute: Int, options: EncodingOptions = EncodingOptions(), scope: TimeScope = TimeScope.Full) =
        TimeEncoderRegistry.encode(system, hour, minute, options, scope)

    private fun pulses(system: TimeSystem, hour: Int, minute: Int, options: EncodingOptions = EncodingOptions(), scope: TimeScope = TimeScope.Full) =
        encode(system, hour, minute, options, scope).segments.filter { it.onMs > 0 }.map { it.onMs }

    private fun times(vararg runs: Pair<Int, Long>) = runs.flatMap { (count, onMs) -> List(count) { onMs } }

    @Test fun eachSystemSpellsTheTimeAsItsGuideDoes() {
        // At 15:42 with precision there are 3 hour pulses, 2 quarter pulses and 12 leftover ticks,
        // since 42 = 2 × 15 + 12. Hour 0 plays as 12 pulses.
        assertEquals(times(3 to 200, 2 to 320, 12 to 80), pulses(TimeSystem.TerseQuarter, 15, 42, EncodingOptions(includePrecision = true)))
        assertEquals(times(3 to 200, 2 to 320), pulses(TimeSystem.TerseQuarter, 3, 42))
        assertEquals(times(12 to 200), pulses(TimeSystem.TerseQuarter, 0, 5))
        assertEquals(times(3 to 240, 8 to 145, 2 to 75), pulses(TimeSystem.FiveMinuteLadder, 3, 42))
        assertEquals(times(3 to 230, 4 to 155, 2 to 80), pulses(TimeSystem.DecimalPlace, 3, 42))
        assertEquals(times(3 to 230, 2 to 155, 1 to 160), pulses(TimeSystem.DecimalPlace, 3, 20))
        // Reading 75 as 0 and 210 as 1, 0011 is the hour 3 and 101010 is the minute 42.
        assertEquals(listOf<Long>(75, 75, 210, 210, 210, 75, 210, 75, 210, 75), pulses(TimeSystem.BinaryClock, 3, 42))
        // The trailing ticks give the distance to the nearest quarter: 3 before 45, 2 after 15, 7
        // before the hour. The 160/75 pair swaps order between before and after.
        assertEquals(times(3 to 230, 4 to 150, 1 to 160, 1 to 75, 3 to 70), pulses(TimeSystem.NearestQuarter, 3, 42))
        assertEquals(times(4 to 230, 2 to 150, 1 to 75, 1 to 160, 2 to 70), pulses(TimeSystem.NearestQuarter, 4, 17))
        assertEquals(times(12 to 230, 1 to 150, 1 to 160, 1 to 75, 7 to 70), pulses(TimeSystem.NearestQuarter, 23, 53))
        // Morse for 1, 0, 0, 5: one short and four long pulses, then ten long pulses for the two
        // zeros, then five short ones.
        assertEquals(times(1 to 75, 4 to 230, 10 to 230, 5 to 75), pulses(TimeSystem.MorseDigits, 10, 5))
    }

    @Test fun speedAndScopeApplyToTheEncodedPattern() {
        val fast = EncodingOptions(playbackSpeed = PlaybackSpeed.Fast)
        // Fast shortens every duration by about the same factor: 200 becomes 156 and 320 becomes
        // 249.
        assertEquals(times(3 to 156, 2 to 249), pulses(TimeSystem.TerseQuarter, 3, 30, fast))
        assertEquals(times(3 to 187, 8 to 113, 2 to 58), pulses(TimeSystem.FiveMinuteLadder, 3, 42, fast))
        val hours = encode(TimeSystem.DecimalPlace, 3, 42, scope = TimeScope.HoursOnly)
        assertEquals(times(3 to 230), hours.segments.map { it.onMs })
        assertEquals(0L, hours.segments.last().offMs)
        assertEquals(times(2 to 320), pulses(TimeSystem.TerseQuarter, 3, 30, scope = TimeScope.MinutesOnly))
        val slow = EncodingOptions(amplitudeScale = 0.5f, playbackSpeed = PlaybackSpeed.Slow)
        // Amplitude scale 0.5 halves the full-scale 180 to 90.
        assertEquals(listOf(PulseSegment(375, 0, 90)), encode(TimeSystem.TerseQuarter, 3, 0, slow, TimeScope.MinutesOnly).segments)
    }

    @Test fun layeringGivesEachFieldItsOwnStrength() {
        val amplitudes = { layered: Boolean ->
            encode(TimeSystem.FiveMinuteLadder, 1, 6, EncodingOptions(0.5f, layered)).segments.filter { it.onMs > 0 }.map { it.amplitude }
        }
        // At scale 0.5, the layered hour, five-minute and minute pulses of 1:06 get 90, 64 and 40.
        // Terse Quarter keeps 90 for every pulse even with layering on.
        assertEquals(listOf(90, 64, 40), amplitudes(true))
        assertEquals(listOf(90, 90, 90), amplitudes(false))
        assertEquals(setOf(90), encode(TimeSystem.TerseQuarter, 1, 15, EncodingOptions(0.5f, true)).segments.map { it.amplitude }.toSet())
    }

    @Test fun waveformStartsSilentAndMergesConsecutiveSilences() {
        val (timings, amplitudes) = encode(TimeSystem.TerseQuarter, 2, 15).toWaveform()
        // The leading 0 is the silence before the first pulse. The 700 ms entry is the gap after
        // the hour field, merged into a single silence.
        assertArrayEquals(longArrayOf(0, 200, 280, 200, 700, 320), timings)
        assertArrayEquals(intArrayOf(0, 180, 0, 180, 0, 180), amplitudes)
    }
}
