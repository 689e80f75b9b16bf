/*
 * Contract for starting, stopping and querying playback of an encoded haptic pattern.
 */
package com.norveren.pulsetime.wear.haptics

import com.norveren.pulsetime.shared.encoding.EncodedPattern

interface HapticPlayer {
    fun play(pattern: EncodedPattern)

    fun cancel()

    fun isPlaying(): Boolean
}
