/*
 * The result of parsing a watch message: play a decoded command, stop by request id, or reject
 * with a prepared result.
 */
package com.norveren.pulsetime.wear.remote

import com.norveren.pulsetime.shared.PlaybackCommand
import com.norveren.pulsetime.shared.PlaybackResult

sealed interface RemotePlaybackAction {
    data class Play(val command: PlaybackCommand) : RemotePlaybackAction

    data class Stop(val requestId: String) : RemotePlaybackAction

    data class Reject(val result: PlaybackResult) : RemotePlaybackAction
}
