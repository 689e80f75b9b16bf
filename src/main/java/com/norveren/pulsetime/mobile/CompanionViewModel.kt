/*
 * Bridges the phone UI to a watch through WatchPlaybackClient, exposing the watch's reported state
 * as a StateFlow that starts at Checking and is replaced whenever the client calls back. The user
 * settings held in mutable fields are copied into each PlaybackCommand at the moment play is
 * called, so later changes affect only later commands. refresh, play and stopPlayback run their
 * client calls in viewModelScope coroutines.
 */
package com.norveren.pulsetime.mobile

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.tasks.Task
import com.norveren.pulsetime.shared.PlaybackCommand
import java.util.UUID
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CompanionViewModel(application: Application) : AndroidViewModel(application) {
    private val _watchState = MutableStateFlow<WatchState>(WatchState.Checking)
    internal val watchState: StateFlow<WatchState> = _watchState

    /**
     * Within this class, this callback is the only writer of _watchState.
     */
    private val client = WatchPlaybackClient(application) { state -> _watchState.value = state }
    var selectedSystemId: String = "terse_quarter"
    var strength: Float = 0.8f
    var layered: Boolean = true
    var speedId: String = "standard"
    var precision: Boolean = false

    fun start() { client.start(); refresh() }
    fun stop(): Task<Boolean> = client.stop()
    fun refresh(): Job = viewModelScope.launch { client.refresh() }

    fun play(systemId: String, hour: Int, minute: Int) {
        selectedSystemId = systemId
        // A fresh UUID string gives each command its own requestId.
        val command = PlaybackCommand(
            requestId = UUID.randomUUID().toString(),
            systemId = systemId,
            hour = hour,
            minute = minute,
            amplitudeScale = strength,
            layeredHaptics = layered,
            speedId = speedId,
            precision = precision,
        )
        viewModelScope.launch { client.play(command) }
    }

    fun stopPlayback() {
        val state = _watchState.value
        // Does nothing unless the watch last reported Playing. The requestId is read from that
        // state once, before the coroutine launches.
        if (state is WatchState.Playing) viewModelScope.launch { client.stopPlayback(state.requestId) }
    }
}
