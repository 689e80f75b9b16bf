/*
 * Outcome codes, which PlaybackProtocol sends and parses by their names.
 */
package com.norveren.pulsetime.shared

enum class PlaybackResultCode { Started, Stopped, InvalidRequest, UnsupportedVersion, Failed }
