package com.norveren.pulsetime.shared.encoding

/**
 * A pure rule for turning a 24-hour time into waveform segments.
 */
fun interface TimeEncoder {
    /**
     * Implementations should accept any validated time, with hour 0..23 and minute 0..59.
     */
    fun encode(hourOfDay: Int, minute: Int, options: EncodingOptions): EncodedPattern
}
