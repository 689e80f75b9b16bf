/*
 * Plays patterns on a paired watch over the Wearable Data Layer and reports each change through
 * the onState callback. refresh looks up reachable nodes that advertise the capability and caches
 * the chosen one as the Ready target. play and stopPlayback send messages to that cached node, and
 * replies on the result path come back through onMessageReceived as new states. start must
 * register the listener before any replies can be received, and refresh must find a node before
 * play or stopPlayback have a target.
 */
package com.norveren.pulsetime.mobile

import android.content.Context
import com.google.android.gms.tasks.Task
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Node
import com.google.android.gms.wearable.Wearable
import com.norveren.pulsetime.shared.PlaybackCommand
import com.norveren.pulsetime.shared.PlaybackProtocol
import com.norveren.pulsetime.shared.PlaybackResultCode
import com.norveren.pulsetime.shared.PulseTimePaths
import kotlinx.coroutines.tasks.await

internal class WatchPlaybackClient(
    context: Context,
    private val onState: (WatchState) -> Unit,
) : MessageClient.OnMessageReceivedListener {
    private val capabilityClient: CapabilityClient = Wearable.getCapabilityClient(context)
    private val messageClient: MessageClient = Wearable.getMessageClient(context)
    /**
     * Only refresh sets this: it is null until a node is found and is reset to null when a lookup
     * finds none, but a failed lookup leaves it unchanged.
     */
    private var ready: WatchState.Ready? = null

    fun start(): Task<Void> = messageClient.addListener(this)

    fun stop(): Task<Boolean> = messageClient.removeListener(this)

    suspend fun refresh() {
        onState(WatchState.Checking)
        runCatching {
            capabilityClient.getCapability(PulseTimePaths.CAPABILITY, CapabilityClient.FILTER_REACHABLE).await()
        }.onSuccess { capability ->
            // Prefer nearby watches, then order by display name.
            val node = capability.nodes
                .sortedWith(compareByDescending<Node> { it.isNearby }.thenBy { it.displayName })
                .firstOrNull()
            // For example, a nearby watch named Zed wins over a non-nearby watch named Amy,
            // because nearness is compared before the name.
            ready = node?.let { WatchState.Ready(it.id, it.displayName) }
            onState(ready ?: WatchState.NotConnected)
        }.onFailure {
            onState(WatchState.NotConnected)
        }
    }

    suspend fun play(command: PlaybackCommand) {
        // With no cached target, play reports NotConnected and sends nothing.
        val target = ready ?: run {
            onState(WatchState.NotConnected)
            return
        }
        onState(WatchState.Sending(command.requestId, target.watchName))
        runCatching {
            messageClient.sendMessage(
                target.nodeId,
                PulseTimePaths.PLAY,
                PlaybackProtocol.encode(command),
            ).await()
        }.onFailure {
            // A successful send leaves the state at Sending, and Playing is set only when the
            // watch replies.
            onState(WatchState.Failed("Nothing played. Check the watch connection and try again."))
        }
    }

    suspend fun stopPlayback(requestId: String) {
        // Unlike play, stop does nothing without a target; a failed send is reported like play's.
        val target = ready ?: return
        runCatching {
            messageClient.sendMessage(target.nodeId, PulseTimePaths.STOP, requestId.encodeToByteArray()).await()
        }.onFailure {
            onState(WatchState.Failed("The watch did not stop. Check the watch connection and try again."))
        }
    }

    override fun onMessageReceived(event: MessageEvent) {
        if (event.path != PulseTimePaths.RESULT) return
        val result = PlaybackProtocol.decodeResult(event.data) ?: return
        // Replies that arrive before any target has been cached are dropped.
        val target = ready ?: return
        onState(
            when (result.code) {
                PlaybackResultCode.Started -> WatchState.Playing(result.requestId, target.watchName)
                // A stop returns the state to the cached Ready target.
                PlaybackResultCode.Stopped -> target
                else -> WatchState.Failed(result.detail.ifBlank { "The watch could not play this pattern." })
            },
        )
    }
}
