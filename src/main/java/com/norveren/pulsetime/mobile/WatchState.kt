/*
 * These are the states the watch client reports: Ready holds the cached target node, and Sending
 * and Playing pair a request id with the watch name.
 */
package com.norveren.pulsetime.mobile

internal sealed interface WatchState {
    data object Checking : WatchState
    data object NotConnected : WatchState
    data class Ready(val nodeId: String, val watchName: String) : WatchState
    data class Sending(val requestId: String, val watchName: String) : WatchState
    data class Playing(val requestId: String, val watchName: String) : WatchState
    data class Failed(val message: String) : WatchState
}
