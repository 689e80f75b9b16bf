/*
 * Converts playback commands and results to and from UTF-8 pipe-separated byte messages, returning
 * null when decoding fails.
 */
package com.norveren.pulsetime.shared

// Messages are pipe-separated fields whose first field is the protocol version.
object PlaybackProtocol {
    private const val VERSION = "1"

    /**
     * Fields are written in the order decode reads them by index; for example, hour 9 and minute 5
     * become "…|9|5|…".
     */
    fun encode(command: PlaybackCommand): ByteArray =
        listOf(
            VERSION,
            command.requestId,
            command.systemId,
            command.hour,
            command.minute,
            command.amplitudeScale,
            command.layeredHaptics,
            command.speedId,
            command.precision,
        ).joinToString("|").encodeToByteArray()

    /**
     * runCatching turns any parse error or failed PlaybackCommand check into null.
     */
    fun decode(bytes: ByteArray): PlaybackCommand? = runCatching {
        val parts = bytes.decodeToString().split("|")
        // Exactly nine fields are required, and the version must match.
        if (parts.size != 9 || parts[0] != VERSION) return null
        PlaybackCommand(
            requestId = parts[1],
            systemId = parts[2],
            hour = parts[3].toInt(),
            minute = parts[4].toInt(),
            amplitudeScale = parts[5].toFloat(),
            layeredHaptics = parts[6].toBooleanStrict(),
            speedId = parts[7],
            precision = parts[8].toBooleanStrict(),
        )
    }.getOrNull()

    /**
     * Pipes in detail become slashes so that detail cannot add extra fields.
     */
    fun encode(result: PlaybackResult): ByteArray =
        listOf(VERSION, result.requestId, result.code.name, result.detail.replace("|", "/"))
            .joinToString("|")
            .encodeToByteArray()

    fun decodeResult(bytes: ByteArray): PlaybackResult? = runCatching {
        // limit = 4 keeps any remaining pipes inside detail.
        val parts = bytes.decodeToString().split("|", limit = 4)
        if (parts.size != 4 || parts[0] != VERSION) return null
        // valueOf throws on an unknown code name, and that becomes null.
        PlaybackResult(parts[1], PlaybackResultCode.valueOf(parts[2]), parts[3])
    }.getOrNull()
}
