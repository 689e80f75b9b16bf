/*
 * Settings each encode call takes: amplitude scale, layered-haptics flag, playback speed and
 * precision flag.
 */
package com.norveren.pulsetime.shared.encoding

data class EncodingOptions(
    val amplitudeScale: Float = 1.0f,
    val layeredHaptics: Boolean = true,
    val playbackSpeed: PlaybackSpeed = PlaybackSpeed.Standard,
    val includePrecision: Boolean = false,
)
