/*
 * Spells the hour and the two-digit minute as Morse digit codes, one five-symbol code per digit.
 * Group gaps separate the digits and a field gap separates hour from minute. Dashes are long
 * full-layer pulses and dots are short half-layer ones.
 */
package com.norveren.pulsetime.shared.encoding

object MorseDigitsEncoder : TimeEncoder {
    /**
     * The index in this list is the digit whose code it holds.
     */
    private val codes = listOf(
        "-----", ".----", "..---", "...--", "....-", ".....", "-....", "--...", "---..", "----.",
    )

    override fun encode(
        hourOfDay: Int,
        minute: Int,
        options: EncodingOptions,
    ): EncodedPattern {
        val hour = TerseQuarterEncoder.hour12(hourOfDay).toString()
        // Padding makes minute 5 spell 0 then 5, so the minute field always has two digits, while
        // the hour string keeps its natural length.
        val mins = minute.toString().padStart(2, '0')
        val segments = ArrayList<PulseSegment>()
        hour.forEachIndexed { index, char ->
            addCode(segments, char.digitToInt(), options)
            // No group gap follows the last digit, because the field gap or the end of the pattern
            // comes next.
            if (index < hour.lastIndex) segments += gap(GROUP_GAP, options)
        }
        val hourFieldSegments = segments.size
        segments += gap(FIELD_GAP, options)
        mins.forEachIndexed { index, char ->
            addCode(segments, char.digitToInt(), options)
            if (index < mins.lastIndex) segments += gap(GROUP_GAP, options)
        }
        return pattern(hourOfDay, minute, segments, hourFieldSegments)
    }

    private fun addCode(
        out: ArrayList<PulseSegment>,
        digit: Int,
        options: EncodingOptions,
    ) {
        codes[digit].forEach { symbol ->
            val dash = symbol == '-'
            out += pulse(
                on = if (dash) 230 else 75,
                off = SHORT_GAP,
                options = options,
                layer = if (dash) 1.0f else 0.5f,
            )
        }
    }
}
