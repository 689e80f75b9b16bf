/*
 * Receives playback messages on the watch and turns each one into an action through
 * RemotePlaybackHandler. It carries out the action and always replies to the sending node on the
 * result path. A play command rebuilds pulse settings and asks a TellTimeController to play a
 * sample time, and a stop command asks one to cancel. A reject is sent back unchanged.
 */
package com.norveren.pulsetime.wear.remote

import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.google.android.gms.wearable.WearableListenerService
import com.norveren.pulsetime.shared.PlaybackCommand
import com.norveren.pulsetime.shared.PlaybackProtocol
import com.norveren.pulsetime.shared.PlaybackResult
import com.norveren.pulsetime.shared.PlaybackResultCode
import com.norveren.pulsetime.shared.PulseTimePaths
import com.norveren.pulsetime.shared.encoding.PlaybackSpeed
import com.norveren.pulsetime.shared.encoding.TimeSystem
import com.norveren.pulsetime.wear.TellTimeController
import com.norveren.pulsetime.wear.settings.PulseSettings

class RemotePlaybackService : WearableListenerService() {
    override fun onMessageReceived(event: MessageEvent) {
        val result =
            when (val action = RemotePlaybackHandler.parse(event.path, event.data)) {
                is RemotePlaybackAction.Play -> play(action.command)
                is RemotePlaybackAction.Stop -> {
                    // A new controller is built for each message, so this service keeps no state
                    // of its own between a play and a stop.
                    TellTimeController(applicationContext).cancel()
                    PlaybackResult(action.requestId, PlaybackResultCode.Stopped)
                }
                is RemotePlaybackAction.Reject -> action.result
            }

        Wearable.getMessageClient(this).sendMessage(
            event.sourceNodeId,
            PulseTimePaths.RESULT,
            PlaybackProtocol.encode(result),
        )
    }

    /**
     * The settings come only from the command's fields, and the stored system and speed ids are
     * mapped back through fromStorage.
     */
    private fun play(command: PlaybackCommand): PlaybackResult =
        try {
            val pulseSettings =
                PulseSettings(
                    amplitudeScale = command.amplitudeScale,
                    precisionEnabled = command.precision,
                    timeSystem = TimeSystem.fromStorage(command.systemId),
                    layeredHaptics = command.layeredHaptics,
                    playbackSpeed = PlaybackSpeed.fromStorage(command.speedId),
                )
            TellTimeController(applicationContext)
                .playSample(command.hour, command.minute, pulseSettings)
            // Started is reported once playSample returns, not when the pattern finishes.
            PlaybackResult(command.requestId, PlaybackResultCode.Started)
        } catch (error: Throwable) {
            // Any Throwable, including one from fromStorage or playSample, becomes a Failed reply,
            // so the sender still gets an answer.
            PlaybackResult(
                requestId = command.requestId,
                code = PlaybackResultCode.Failed,
                detail = "The watch could not play this pattern.",
            )
        }
}
