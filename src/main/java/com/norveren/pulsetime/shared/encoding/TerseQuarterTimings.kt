/*
 * Fixed base durations in milliseconds for Terse Quarter pulses and pauses. They are rescaled
 * later for playback speed.
 */
package com.norveren.pulsetime.shared.encoding

object TerseQuarterTimings {
    const val HOUR_ON_MS = 200L
    const val HOUR_OFF_MS = 280L
    const val GAP_MS = 700L
    const val QUARTER_ON_MS = 320L
    const val QUARTER_OFF_MS = 280L
    const val MINUTE_ON_MS = 80L
    const val MINUTE_OFF_MS = 120L
}
