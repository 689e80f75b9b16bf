/*
 * Turns an incoming message path and payload into a playback action without acting on it; the
 * caller carries the action out.
 */
package com.norveren.pulsetime.wear.remote

import com.norveren.pulsetime.shared.PlaybackProtocol
import com.norveren.pulsetime.shared.PlaybackResult
import com.norveren.pulsetime.shared.PlaybackResultCode
import com.norveren.pulsetime.shared.PulseTimePaths

object RemotePlaybackHandler {
    fun parse(
        path: String,
        data: ByteArray,
    ): RemotePlaybackAction =
        when (path) {
            // A payload that PlaybackProtocol cannot decode yields null, so the reject uses the id
            // unknown because no request id could be read.
            PulseTimePaths.PLAY ->
                PlaybackProtocol.decode(data)?.let(RemotePlaybackAction::Play) ?: RemotePlaybackAction.Reject(
                    PlaybackResult(
                        requestId = "unknown",
                        code = PlaybackResultCode.InvalidRequest,
                        detail = "The playback request was not valid.",
                    ),
                )

            // The bytes are read as UTF-8 text, and the id is not checked against any request that
            // was started.
            PulseTimePaths.STOP ->
                RemotePlaybackAction.Stop(
                    // The payload is the request id, capped at 64 characters.
                    requestId = data.decodeToString().take(64),
                )

            else ->
                RemotePlaybackAction.Reject(
                    PlaybackResult(
                        requestId = "unknown",
                        code = PlaybackResultCode.InvalidRequest,
                        detail = "Unknown playback action.",
                    ),
                )
        }
}
