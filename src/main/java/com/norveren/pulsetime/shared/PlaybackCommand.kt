/*
 * Carries one request to play a time sample with its playback settings.
 */
package com.norveren.pulsetime.shared

data class PlaybackCommand(
    val requestId: String,
    val systemId: String,
    val hour: Int,
    val minute: Int,
    val amplitudeScale: Float,
    val layeredHaptics: Boolean,
    val speedId: String,
    val precision: Boolean,
) {
    /**
     * Every rule is checked at construction, so a command that breaks one throws
     * IllegalArgumentException and never exists.
     */
    init {
        require(Regex("[A-Za-z0-9-]{1,64}").matches(requestId))
        // systemId must resolve in SystemGuideCatalog.
        require(SystemGuideCatalog.byId(systemId) != null)
        require(hour in 0..23)
        require(minute in 0..59)
        // The range is inclusive at both ends.
        require(amplitudeScale in 0.3f..1f)
        require(speedId in setOf("slow", "standard", "fast"))
    }
}
