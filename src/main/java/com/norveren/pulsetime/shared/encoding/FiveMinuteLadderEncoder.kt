/*
 * Encodes the hour as a run of long pulses and the whole five-minute steps as medium pulses. Any
 * leftover minutes follow a group gap as short, light pulses.
 */
package com.norveren.pulsetime.shared.encoding

object FiveMinuteLadderEncoder : TimeEncoder {
    override fun encode(
        hourOfDay: Int,
        minute: Int,
        options: EncodingOptions,
    ): EncodedPattern {
        val segments = ArrayList<PulseSegment>()
        val hour12 = TerseQuarterEncoder.hour12(hourOfDay)
        segments.counted(
            hour12,
            240,
            190,
            options,
            1.0f,
            5,
        )
        val hourFieldSegments = segments.size
        segments += gap(FIELD_GAP, options)
        segments.counted(
            minute / 5,
            145,
            145,
            options,
            0.72f,
            5,
        )
        // Minute 23 gives four medium pulses and then three short ones; at minute 20 the remainder
        // group and its gap are left out.
        val remainder = minute % 5
        if (remainder > 0) {
            segments += gap(GROUP_GAP, options)
            segments.counted(
                remainder,
                75,
                110,
                options,
                0.45f,
            )
        }
        return pattern(hourOfDay, minute, segments, hourFieldSegments)
    }
}
