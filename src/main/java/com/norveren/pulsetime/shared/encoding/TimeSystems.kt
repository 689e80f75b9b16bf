/*
 * Holds the shared building blocks for encoders and the post-processing of their patterns. pulse
 * and gap turn base durations into segments scaled by playback speed, and pulse also scales
 * amplitude. counted appends runs of pulses, and pattern wraps segments with the derived fields.
 * scoped keeps one field by cutting at hourFieldSegments. withSpeed rescales patterns built from
 * fixed timings.
 */
package com.norveren.pulsetime.shared.encoding

internal const val FIELD_GAP = 700L
internal const val GROUP_GAP = 420L
internal const val SHORT_GAP = 150L

const val ZERO_FIELD_ON_MS = 300L

/**
 * Multiplies base amplitude by the scale, and by layer only when layered haptics is on, then
 * truncates and clamps it to 1..255.
 */
private fun scaled(base: Int, options: EncodingOptions, layer: Float): Int =
    (base * options.amplitudeScale * if (options.layeredHaptics) layer else 1f).toInt().coerceIn(1, 255)

/**
 * The on time is never below 1 ms. The off time stays 0 only when 0 or less was asked for,
 * otherwise it is at least 1 ms.
 */
internal fun pulse(on: Long, off: Long, options: EncodingOptions, layer: Float = 1f): PulseSegment =
    PulseSegment(
        onMs = (on * options.playbackSpeed.multiplier)
            .toLong()
            .coerceAtLeast(1L),
        offMs = (off * options.playbackSpeed.multiplier)
            .toLong()
            .coerceAtLeast(if (off <= 0L) 0L else 1L),
        amplitude = scaled(PulseSegment.BASE_AMPLITUDE, options, layer),
    )

/**
 * Silent segment with amplitude 1 and a duration of at least 1 ms.
 */
internal fun gap(ms: Long, options: EncodingOptions): PulseSegment =
    PulseSegment(
        onMs = 0L,
        offMs = (ms * options.playbackSpeed.multiplier)
            .toLong()
            .coerceAtLeast(1L),
        amplitude = 1,
    )

internal fun ArrayList<PulseSegment>.counted(
    count: Int,
    on: Long,
    off: Long,
    options: EncodingOptions,
    layer: Float,
    groupAt: Int? = null,
) {
    // With count 12 and groupAt 5, group gaps follow pulses 5 and 10, and nothing follows pulse
    // 12, whose off time is 0.
    repeat(count) { index ->
        add(pulse(on, if (index == count - 1) 0L else off, options, layer))
        // Insert a group gap after every `groupAt` pulses, except after the last one.
        if (groupAt != null) {
            val next = index + 1
            if (next < count && next % groupAt == 0) {
                add(gap(GROUP_GAP, options))
            }
        }
    }
}

/**
 * The default of -1 is never a valid index, so scoped returns such patterns unchanged.
 */
internal fun pattern(hourOfDay: Int, minute: Int, segments: List<PulseSegment>, hourFieldSegments: Int = -1) =
    EncodedPattern(
        segments = segments,
        hour12 = TerseQuarterEncoder.hour12(hourOfDay),
        quarterIndex = minute / 15,
        minuteRemainder = minute % 15,
        hourFieldSegments = hourFieldSegments,
    )

/** Keeps only the segments of the requested field. */
fun EncodedPattern.scoped(scope: TimeScope, speed: PlaybackSpeed): EncodedPattern {
    if (scope == TimeScope.Full) return this
    // Any out-of-range index, such as -1, returns the whole pattern even for a partial scope.
    val gapIndex = hourFieldSegments.takeIf { it in segments.indices } ?: return this
    val kept = when (scope) {
        TimeScope.HoursOnly -> segments.subList(0, gapIndex)
        // Example: Terse Quarter 10:07 with precision has no quarter pulses, so the precision
        // separator is skipped and only the 7 ticks remain.
        TimeScope.MinutesOnly -> segments.subList(gapIndex + 1, segments.size)
            // Skip the silent separators that lead into the minute field.
            .dropWhile { it.onMs == 0L }
        TimeScope.Full -> segments
    }.let { segments ->
        // A field without any audible pulse is played as a single placeholder pulse.
        if (segments.any { it.onMs > 0L }) segments
        else {
            // The placeholder borrows the amplitude of the first audible segment of the full
            // pattern.
            val amplitude = this.segments.firstOrNull { it.onMs > 0L }?.amplitude ?: PulseSegment.BASE_AMPLITUDE
            listOf(PulseSegment(scaleMs(ZERO_FIELD_ON_MS, speed), 0L, amplitude))
        }
    }
    val trimmed = kept.toMutableList().let { segments ->
        segments[segments.lastIndex] = segments.last().copy(offMs = 0L)
        segments
    }
    // After HoursOnly the index equals the list size, which is out of range, so scoping the result
    // again leaves it unchanged.
    return copy(segments = trimmed, hourFieldSegments = if (scope == TimeScope.HoursOnly) trimmed.size else -1)
}

fun scaleMs(ms: Long, speed: PlaybackSpeed): Long =
    (ms * speed.multiplier).toLong().coerceAtLeast(1L)

internal fun EncodedPattern.withSpeed(speed: PlaybackSpeed): EncodedPattern {
    // Zero durations stay zero, so separators with no on time and final zero off times keep their
    // shape.
    if (speed == PlaybackSpeed.Standard) return this
    return copy(
        segments = segments.map { segment ->
            segment.copy(
                onMs = if (segment.onMs == 0L) 0L else (segment.onMs * speed.multiplier).toLong().coerceAtLeast(1L),
                offMs = if (segment.offMs == 0L) 0L else (segment.offMs * speed.multiplier).toLong().coerceAtLeast(1L),
            )
        },
    )
}
