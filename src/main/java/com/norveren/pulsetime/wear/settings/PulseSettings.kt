/*
 * Holds one immutable snapshot of wear settings; a change is made by calling copy() to get a new
 * instance.
 */
package com.norveren.pulsetime.wear.settings

import com.norveren.pulsetime.shared.encoding.PlaybackSpeed
import com.norveren.pulsetime.shared.encoding.TimeSystem

/**
 * PulseSettings() with no arguments has layered haptics on and every other Boolean flag off.
 */
data class PulseSettings(
    val amplitudeScale: Float = 1f,
    val precisionEnabled: Boolean = false,
    val trainingComplete: Boolean = false,
    val firstRunComplete: Boolean = false,
    val timeSystem: TimeSystem = TimeSystem.TerseQuarter,
    val layeredHaptics: Boolean = true,
    val playbackSpeed: PlaybackSpeed = PlaybackSpeed.Standard,
)
