/*
 * Encodes a time as two binary fields, first the hour in 4 bits and then, after a field gap, the
 * minute in 6 bits, with the most significant bit first. Each bit becomes one pulse: a 1 is long
 * at full layer and a 0 is short and lighter.
 */
package com.norveren.pulsetime.shared.encoding

object BinaryClockEncoder : TimeEncoder {
    override fun encode(
        hourOfDay: Int,
        minute: Int,
        options: EncodingOptions,
    ): EncodedPattern {
        val segments = ArrayList<PulseSegment>()
        val hour12 = TerseQuarterEncoder.hour12(hourOfDay)
        addBits(segments, hour12, 4, options)
        val hourFieldSegments = segments.size
        segments += gap(FIELD_GAP, options)
        addBits(segments, minute, 6, options)
        return pattern(hourOfDay, minute, segments, hourFieldSegments)
    }

    private fun addBits(
        out: ArrayList<PulseSegment>,
        value: Int,
        width: Int,
        options: EncodingOptions,
    ) {
        // For example, minute 37 is 100101, so it plays as long, short, short, long, short, long.
        for (bit in width - 1 downTo 0) {
            val one = value and (1 shl bit) != 0
            out += pulse(
                on = if (one) 210 else 75,
                off = SHORT_GAP,
                options = options,
                layer = if (one) 1.0f else 0.45f,
            )
        }
    }
}
