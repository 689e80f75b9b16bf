/*
 * Holds the shared capability name and the message paths for play, stop and result messages.
 */
package com.norveren.pulsetime.shared

object PulseTimePaths {
    const val CAPABILITY = "pulsetime_haptic_playback_v1"
    const val PLAY = "/pulsetime/v1/play-sample"
    const val STOP = "/pulsetime/v1/stop"
    const val RESULT = "/pulsetime/v1/result"
}
