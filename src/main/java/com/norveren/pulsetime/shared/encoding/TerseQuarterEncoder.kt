/*
 * Builds the Terse Quarter vibration pattern for a 24-hour time: hour pulses, a silent gap,
 * quarter-hour pulses and, if asked, leftover-minute ticks. The helpers hour12, quarterIndex and
 * minuteRemainder check their ranges and split the time. encode appends timed segments using the
 * fixed timings, with one amplitude for all of them. Example: 21:47 gives 9 hour pulses, the gap,
 * 3 quarter pulses and, with precision, a silent separator and 2 ticks.
 */
package com.norveren.pulsetime.shared.encoding

import java.util.Calendar

object TerseQuarterEncoder {
    fun hour12(hourOfDay: Int): Int {
        require(hourOfDay in 0..23)
        val hour = hourOfDay % 12
        // Both 0 and 12 map to 12, so 00:30 plays twelve hour pulses.
        return if (hour == 0) 12 else hour
    }

    fun quarterIndex(minute: Int): Int {
        require(minute in 0..59)
        return minute / 15
    }

    fun minuteRemainder(minute: Int): Int {
        require(minute in 0..59)
        return minute % 15
    }

    fun encode(hourOfDay: Int, minute: Int, includePrecision: Boolean = false, amplitudeScale: Float = 1f): EncodedPattern {
        require(hourOfDay in 0..23)
        require(minute in 0..59)
        require(amplitudeScale in 0.05f..1.5f)
        val hour = hour12(hourOfDay)
        val quarter = minute / 15
        val remainder = minute % 15
        // Truncates base amplitude times scale, then clamps it into 1..255.
        val amplitude = (PulseSegment.BASE_AMPLITUDE * amplitudeScale).toInt().coerceIn(1, 255)
        val segments = mutableListOf<PulseSegment>()

        // The last pulse of each run has no off time, so the following gap alone sets the pause
        // between fields.
        repeat(hour) { index -> segments.add(PulseSegment(TerseQuarterTimings.HOUR_ON_MS, if (index == hour - 1) 0 else TerseQuarterTimings.HOUR_OFF_MS, amplitude)) }
        segments.add(PulseSegment(0, TerseQuarterTimings.GAP_MS, amplitude))
        repeat(quarter) { index -> segments.add(PulseSegment(TerseQuarterTimings.QUARTER_ON_MS, if (index == quarter - 1) 0 else TerseQuarterTimings.QUARTER_OFF_MS, amplitude)) }
        // A remainder of 0 adds nothing, not even the separator.
        if (includePrecision && remainder > 0) {
            segments.add(PulseSegment(0, 350, amplitude))
            repeat(remainder) { index -> segments.add(PulseSegment(TerseQuarterTimings.MINUTE_ON_MS, if (index == remainder - 1) 0 else TerseQuarterTimings.MINUTE_OFF_MS, amplitude)) }
        }
        // The last argument is the index of the silent gap segment, which sits right after the
        // hour pulses. scoped splits the fields there.
        return EncodedPattern(segments, hour, quarter, remainder, hour)
    }

    fun encodeNow(calendar: Calendar = Calendar.getInstance(), includePrecision: Boolean = false, amplitudeScale: Float = 1f): EncodedPattern =
        encode(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), includePrecision, amplitudeScale)
}
