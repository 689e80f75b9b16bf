/*
 * Lists the selectable encoding systems with their display text and an exactness flag. fromStorage
 * turns a stored id back into an entry, with Terse Quarter as the default.
 */
package com.norveren.pulsetime.shared.encoding

/** A complete emitter design and the rule a user must learn to decode it. */
enum class TimeSystem(
    val storageId: String,
    val title: String,
    val shortLabel: String,
    val description: String,
    val inherentlyExact: Boolean,
) {
    /**
     * This is the only entry marked not exact, because its leftover minutes play only when
     * precision is on.
     */
    TerseQuarter(
        "terse_quarter",
        "Terse Quarter",
        "Simple",
        "Hours, quarter-hours, and optional leftover-minute ticks.",
        inherentlyExact = false,
    ),
    FiveMinuteLadder(
        "five_minute_ladder",
        "Five-Minute Ladder",
        "Exact",
        "Long hours, medium five-minute steps, then short leftover minutes.",
        inherentlyExact = true,
    ),
    DecimalPlace(
        "decimal_place",
        "Decimal Place Rhythm",
        "Digits",
        "Hours, minute tens, and minute ones as three distinct pulse fields.",
        inherentlyExact = true,
    ),
    BinaryClock(
        "binary_clock",
        "Binary Clock",
        "Compact",
        "Four hour bits followed by six minute bits; short means zero, long means one.",
        inherentlyExact = true,
    ),
    NearestQuarter(
        "nearest_quarter",
        "Nearest-Quarter Offset",
        "Clock-style",
        "The nearest quarter-hour, followed by a before-or-after marker and offset.",
        inherentlyExact = true,
    ),
    MorseDigits(
        "morse_digits",
        "Morse Digits",
        "Morse",
        "The displayed hour and minute digits encoded with Morse numerals.",
        inherentlyExact = true,
    );

    companion object {
        /**
         * Ids are matched exactly. A null, unknown or renamed id yields TerseQuarter, so changing
         * a storageId makes values saved under the old id fall back.
         */
        fun fromStorage(value: String?): TimeSystem =
            entries.firstOrNull { it.storageId == value } ?: TerseQuarter
    }
}
