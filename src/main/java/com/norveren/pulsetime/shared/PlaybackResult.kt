/*
 * Reports the outcome code and optional detail for the request with that requestId.
 */
package com.norveren.pulsetime.shared

data class PlaybackResult(
    val requestId: String,
    val code: PlaybackResultCode,
    val detail: String = "",
)
