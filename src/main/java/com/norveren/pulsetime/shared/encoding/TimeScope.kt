package com.norveren.pulsetime.shared.encoding

/** User-selectable portion of the decoding system to play. */
enum class TimeScope(
    val storageId: String,
    val label: String,
) {
    /**
     * storageId values are persisted, so renaming one loses saved choices.
     */
    Full("full", "Whole time"),
    HoursOnly("hours", "Hours only"),
    MinutesOnly("minutes", "Minutes only");

    companion object {
        /**
         * Null or unknown stored values fall back to the whole time.
         */
        fun fromStorage(value: String?): TimeScope = entries.firstOrNull { it.storageId == value } ?: Full
    }
}
