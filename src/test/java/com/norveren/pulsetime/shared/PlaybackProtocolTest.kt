/*
 * Checks the pipe-separated text format of commands and results: a version comes first, the fields
 * follow in a fixed order, and decoding returns null for anything malformed.
 */
package com.norveren.pulsetime.shared

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class PlaybackProtocolTest {
    private val command = PlaybackCommand("req-1", "terse_quarter", 3, 42, 0.8f, true, "standard", true)

    private fun decode(text: String) = PlaybackProtocol.decode(text.encodeToByteArray())

    @Test fun commandsAndResultsSurviveTheTrip() {
        assertEquals("1|req-1|terse_quarter|3|42|0.8|true|standard|true", PlaybackProtocol.encode(command).decodeToString())
        assertEquals(command, PlaybackProtocol.decode(PlaybackProtocol.encode(command)))
        val result = PlaybackResult("req-1", PlaybackResultCode.Failed, "a|b")
        // A pipe inside a result's detail is written as a slash, so the detail cannot add fields.
        // Decoding keeps everything after the third separator as the detail, as the next line
        // shows with x|y.
        assertEquals(result.copy(detail = "a/b"), PlaybackProtocol.decodeResult(PlaybackProtocol.encode(result)))
        assertEquals("x|y", PlaybackProtocol.decodeResult("1|r|Failed|x|y".encodeToByteArray())?.detail)
    }

    @Test fun malformedCommandsDecodeToNull() {
        // Each line breaks one rule: the version, the field count, a space in the id, an unknown
        // system, minute 60, amplitude 0.2, an uppercase boolean, an unknown speed, a non-numeric
        // hour. The text is passed as the assert message, so a failure names the line.
        listOf(
            "2|req-1|terse_quarter|3|42|0.8|true|standard|true",
            "1|req-1|terse_quarter|3|42|0.8|true|standard",
            "1|req 1|terse_quarter|3|42|0.8|true|standard|true",
            "1|req-1|sundial|3|42|0.8|true|standard|true",
            "1|req-1|terse_quarter|3|60|0.8|true|standard|true",
            "1|req-1|terse_quarter|3|42|0.2|true|standard|true",
            "1|req-1|terse_quarter|3|42|0.8|TRUE|standard|true",
            "1|req-1|terse_quarter|3|42|0.8|true|warp|true",
            "1|req-1|terse_quarter|three|42|0.8|true|standard|true",
        ).forEach { assertNull(it, decode(it)) }
    }

    @Test fun malformedResultsDecodeToNull() {
        assertNull(PlaybackProtocol.decodeResult("1|r|Paused|".encodeToByteArray()))
        assertNull(PlaybackProtocol.decodeResult("2|r|Started|".encodeToByteArray()))
        assertNull(PlaybackProtocol.decodeResult("1|r|Started".encodeToByteArray()))
    }
}
