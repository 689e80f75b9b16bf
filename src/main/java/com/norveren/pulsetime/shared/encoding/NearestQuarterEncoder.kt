/*
 * Rounds the time to the nearest quarter hour and encodes that nominal time. The hour plays as
 * long pulses and the quarter as 1 to 4 medium pulses. If the real time differs, a direction
 * marker and the offset in minutes follow.
 */
package com.norveren.pulsetime.shared.encoding

import kotlin.math.abs

object NearestQuarterEncoder : TimeEncoder {
    override fun encode(
        hourOfDay: Int,
        minute: Int,
        options: EncodingOptions,
    ): EncodedPattern {
        // Minutes 0-7 round to 0, 8-22 to 15, and 53-59 to 60, which rolls into the next hour; for
        // example, 10:53 becomes 11:00 with an offset of -7.
        val quarter = ((minute + 7) / 15) * 15
        val nominalHour = if (quarter == 60) (hourOfDay + 1) % 24 else hourOfDay
        val nominalMinute = if (quarter == 60) 0 else quarter
        val currentMinuteOfDay = hourOfDay * 60 + minute
        var nominalMinuteOfDay = nominalHour * 60 + nominalMinute
        // At 23:53 the nominal hour wraps to 0, so a day is added to keep the offset at -7 instead
        // of 1433.
        if (hourOfDay == 23 && nominalHour == 0) nominalMinuteOfDay += 24 * 60
        val signedOffset = currentMinuteOfDay - nominalMinuteOfDay
        val segments = ArrayList<PulseSegment>()
        val hour12 = TerseQuarterEncoder.hour12(nominalHour)
        segments.counted(hour12, 230, 180, options, 1.0f, 5)
        val hourFieldSegments = segments.size
        segments += gap(FIELD_GAP, options)
        // Quarters 0, 15, 30 and 45 map to 1-4 pulses, so a time on the hour still plays one
        // pulse.
        segments.counted(
            nominalMinute / 15 + 1,
            150,
            140,
            options,
            0.72f,
        )
        if (signedOffset != 0) {
            segments += gap(GROUP_GAP, options)
            // A real time after the quarter plays short then long; a real time before it plays
            // long then short.
            if (signedOffset > 0) {
                segments += pulse(75, 100, options, 0.45f)
                segments += pulse(160, 0, options, 1.0f)
            } else {
                segments += pulse(160, 100, options, 1.0f)
                segments += pulse(75, 0, options, 0.45f)
            }
            segments += gap(GROUP_GAP, options)
            segments.counted(
                abs(signedOffset),
                70,
                105,
                options,
                0.45f,
                5,
            )
        }
        return pattern(hourOfDay, minute, segments, hourFieldSegments)
    }
}
