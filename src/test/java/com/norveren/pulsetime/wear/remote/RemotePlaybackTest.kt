/*
 * Plays the phone's part against the watch's listener service. It looks up the watch by
 * capability, sends play and stop messages, and records every reply the watch sends back to the
 * phone, together with its path. The Wearable classes post delivery to the main looper, so send
 * idles that looper before returning, and checks can read results and the vibrator right away. The
 * listener is added before each test and removed after it, because the listener set lives in a
 * process-wide object.
 */
package com.norveren.pulsetime.wear.remote

import android.os.Looper
import com.google.android.gms.wearable.CapabilityClient
import com.google.android.gms.wearable.MessageClient
import com.google.android.gms.wearable.MessageEvent
import com.google.android.gms.wearable.Wearable
import com.norveren.pulsetime.asPlayed
import com.norveren.pulsetime.played
import com.norveren.pulsetime.shared.PlaybackCommand
import com.norveren.pulsetime.shared.PlaybackProtocol
import com.norveren.pulsetime.shared.PlaybackResult
import com.norveren.pulsetime.shared.PlaybackResultCode
import com.norveren.pulsetime.shared.PulseTimePaths
import com.norveren.pulsetime.shared.encoding.EncodingOptions
import com.norveren.pulsetime.shared.encoding.PlaybackSpeed
import com.norveren.pulsetime.shared.encoding.TimeEncoderRegistry
import com.norveren.pulsetime.shared.encoding.TimeSystem
import com.norveren.pulsetime.watchVibrator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RemotePlaybackTest {
    private val context = RuntimeEnvironment.getApplication()
    private val results = mutableListOf<Pair<String, PlaybackResult?>>()
    private val phone = object : MessageClient.OnMessageReceivedListener {
        override fun onMessageReceived(event: MessageEvent) {
            // A reply that does not decode is kept as null, so tests can tell an unreadable answer
            // from a missing one.
            results += event.path to PlaybackProtocol.decodeResult(event.data)
        }
    }

    private fun send(path: String, data: ByteArray) {
        val watch = Wearable.getCapabilityClient(context)
            .getCapability(PulseTimePaths.CAPABILITY, CapabilityClient.FILTER_REACHABLE).result.nodes.single()
        Wearable.getMessageClient(context).sendMessage(watch.id, path, data)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Before fun listen() {
        Wearable.getMessageClient(context).addListener(phone)
        watchVibrator().setHasAmplitudeControl(true)
    }

    @After fun stopListening() {
        Wearable.getMessageClient(context).removeListener(phone)
    }

    @Test fun playAndStopAnswerTheSender() {
        val command = PlaybackCommand("req-1", "decimal_place", 14, 7, 0.5f, false, "fast", false)
        send(PulseTimePaths.PLAY, PlaybackProtocol.encode(command))
        // The command's fields map onto the options in order: scale 0.5, no layering, fast speed,
        // no precision.
        val options = EncodingOptions(0.5f, false, PlaybackSpeed.Fast, false)
        assertEquals(TimeEncoderRegistry.encode(TimeSystem.DecimalPlace, 14, 7, options).asPlayed(), played())
        assertEquals(PulseTimePaths.RESULT to PlaybackResult("req-1", PlaybackResultCode.Started), results.last())
        // A stop carries only the request id as text, not a versioned command.
        send(PulseTimePaths.STOP, "req-1".encodeToByteArray())
        assertTrue(watchVibrator().isCancelled)
        assertEquals(PulseTimePaths.RESULT to PlaybackResult("req-1", PlaybackResultCode.Stopped), results.last())
    }

    @Test fun badPayloadAndUnknownPathAnswerInvalidRequest() {
        // Hour 24 is out of range and the second path is unknown. Neither message yields a request
        // id, so both replies say unknown.
        send(PulseTimePaths.PLAY, "1|req-2|decimal_place|24|7|0.5|false|fast|false".encodeToByteArray())
        send("/pulsetime/v1/rewind", ByteArray(0))
        assertEquals(listOf(PlaybackResultCode.InvalidRequest, PlaybackResultCode.InvalidRequest), results.map { it.second?.code })
        assertEquals(listOf("unknown", "unknown"), results.map { it.second?.requestId })
    }

    @Test fun stopTakesAtMostSixtyFourCharactersAsItsRequestId() {
        // parse is called directly, without messaging, and an 80-character id is cut to its first
        // 64 characters.
        val action = RemotePlaybackHandler.parse(PulseTimePaths.STOP, "x".repeat(80).encodeToByteArray())
        assertEquals(RemotePlaybackAction.Stop("x".repeat(64)), action)
    }
}
