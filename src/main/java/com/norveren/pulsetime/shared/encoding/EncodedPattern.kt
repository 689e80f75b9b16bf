package com.norveren.pulsetime.shared.encoding

data class EncodedPattern(
    val segments: List<PulseSegment>,
    val hour12: Int,
    val quarterIndex: Int,
    val minuteRemainder: Int,
    val hourFieldSegments: Int = -1,
) {
    /**
     * Each call rebuilds the waveform, so call toWaveform once when both arrays are needed.
     */
    fun toTimings(): LongArray = toWaveform().first
    fun toAmplitudes(): IntArray = toWaveform().second

    fun toWaveform(): Pair<LongArray, IntArray> {
        val timeline = ArrayList<Long>()
        val levels = ArrayList<Int>()

        // Merges consecutive off periods into one timing entry
        fun appendSilence(time: Long) {
            if (time <= 0L) return
            if (levels.isNotEmpty() && levels.last() == 0) {
                timeline[timeline.lastIndex] += time
            } else {
                timeline += time
                levels += 0
            }
        }

        // Waveforms begin with an off period; a zero-length one starts the first pulse at once
        timeline += 0L
        levels += 0
        for (segment in segments) {
            // Zero-length pulses are dropped, so their off time merges into the preceding silence.
            if (segment.onMs > 0) {
                timeline += segment.onMs
                levels += segment.amplitude
            }
            appendSilence(segment.offMs)
        }
        // Both arrays always have equal length; each index pairs a duration with its level.
        return timeline.toLongArray() to levels.toIntArray()
    }
}
