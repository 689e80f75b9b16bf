/*
 * One pulse: on time, trailing off time and amplitude, checked at construction to be non-negative
 * and within 1-255.
 */
package com.norveren.pulsetime.shared.encoding

data class PulseSegment(
    val onMs: Long,
    val offMs: Long = 0,
    val amplitude: Int = BASE_AMPLITUDE,
) {
    init {
        require(onMs >= 0 && offMs >= 0)
        require(amplitude in 1..255)
    }

    companion object {
        const val BASE_AMPLITUDE = 180
    }
}
