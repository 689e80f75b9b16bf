/*
 * Encodes the hour as a counted run of long pulses, then the minute as two decimal digits: a tens
 * run of medium pulses and, after a group gap, a units run of short, lighter pulses.
 */
package com.norveren.pulsetime.shared.encoding

object DecimalPlaceEncoder : TimeEncoder {
    override fun encode(
        hourOfDay: Int,
        minute: Int,
        options: EncodingOptions,
    ): EncodedPattern {
        val segments = ArrayList<PulseSegment>()
        val hour12 = TerseQuarterEncoder.hour12(hourOfDay)
        segments.counted(hour12, 230, 180, options, 1.0f, 5)
        val hourFieldSegments = segments.size
        segments += gap(FIELD_GAP, options)
        addDigit(segments, minute / 10, options, onMs = 155, layer = 0.72f)
        segments += gap(GROUP_GAP, options)
        addDigit(segments, minute % 10, options, onMs = 80, layer = 0.45f)
        return pattern(hourOfDay, minute, segments, hourFieldSegments)
    }

    private fun addDigit(
        out: ArrayList<PulseSegment>,
        digit: Int,
        options: EncodingOptions,
        onMs: Long,
        layer: Float,
    ) {
        // A zero digit cannot be shown as a count, so it becomes one pulse of twice the digit's on
        // time with no off time. For example, minute 40 gives four 155 ms tens pulses and then a
        // single 160 ms units pulse.
        if (digit == 0) {
            out += pulse(onMs * 2, 0, options, layer)
            return
        }
        out.counted(
            digit,
            onMs,
            SHORT_GAP,
            options,
            layer,
            5,
        )
    }
}
