package com.norveren.pulsetime.shared.encoding

import java.util.Calendar

/** Central factory for display/decode systems. */
object TimeEncoderRegistry {
    fun encode(
        system: TimeSystem,
        hourOfDay: Int,
        minute: Int,
        options: EncodingOptions,
        scope: TimeScope = TimeScope.Full,
    ): EncodedPattern {
        // Ranges are checked once here so every system rejects the same inputs.
        require(hourOfDay in 0..23)
        require(minute in 0..59)
        require(options.amplitudeScale in 0.05f..1.5f)

        // Generate the full pattern first, then remove any component not
        // selected by the time scope.
        val base = when (system) {
            // Only includePrecision and amplitudeScale reach this encoder, so layeredHaptics has
            // no effect on it.
            TimeSystem.TerseQuarter -> TerseQuarterEncoder.encode(
                hourOfDay = hourOfDay,
                minute = minute,
                includePrecision = options.includePrecision,
                amplitudeScale = options.amplitudeScale,
            )
            TimeSystem.FiveMinuteLadder -> FiveMinuteLadderEncoder.encode(hourOfDay, minute, options)
            TimeSystem.DecimalPlace -> DecimalPlaceEncoder.encode(hourOfDay, minute, options)
            TimeSystem.BinaryClock -> BinaryClockEncoder.encode(hourOfDay, minute, options)
            TimeSystem.NearestQuarter -> NearestQuarterEncoder.encode(hourOfDay, minute, options)
            TimeSystem.MorseDigits -> MorseDigitsEncoder.encode(hourOfDay, minute, options)
        }
        // The quarter-hour rhythm is built from fixed base timings, so the
        // playback speed is applied to it here.
        val spedBase = if (system == TimeSystem.TerseQuarter) {
            base.withSpeed(options.playbackSpeed)
        } else {
            base
        }
        // Scoping runs after speed scaling and gets the same speed, so a placeholder pulse matches
        // the pattern's tempo.
        return spedBase.scoped(scope, options.playbackSpeed)
    }

    /**
     * Hour and minute come from one calendar instance; seconds are ignored.
     */
    fun encodeNow(
        system: TimeSystem,
        calendar: Calendar = Calendar.getInstance(),
        options: EncodingOptions,
        scope: TimeScope = TimeScope.Full,
    ) = encode(
        system = system,
        hourOfDay = calendar.get(Calendar.HOUR_OF_DAY),
        minute = calendar.get(Calendar.MINUTE),
        options = options,
        scope = scope,
    )
}
