/*
 * Playback speeds, each with a storage key, a label and a duration multiplier; an unknown or null
 * stored key falls back to Standard.
 */
package com.norveren.pulsetime.shared.encoding

enum class PlaybackSpeed(
    val storageId: String,
    val label: String,
    val multiplier: Float,
) {
    Slow("slow", "Slow", 1.25f),
    Standard("standard", "Standard", 1.0f),
    Fast("fast", "Fast", 0.78f);

    companion object {
        fun fromStorage(value: String?): PlaybackSpeed {
            return entries.firstOrNull { it.storageId == value } ?: Standard
        }
    }
}
