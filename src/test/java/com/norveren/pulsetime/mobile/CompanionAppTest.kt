/*
 * Drives the phone app through Compose UI tests while the Wearable classes deliver its messages
 * in-process to the watch's listener service, so a button on the phone ends in the Robolectric
 * vibrator. Each playback check compares that vibrator's last waveform with a local encode of the
 * same time and options. The status line shows whether the phone saw a start, a stop or a failure.
 * watchReachable is a field of a shared object, so a test that turns it off relies on the @After
 * reset.
 */
package com.norveren.pulsetime.mobile

import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.Lifecycle
import com.google.android.gms.wearable.Wearable
import com.norveren.pulsetime.asPlayed
import com.norveren.pulsetime.played
import com.norveren.pulsetime.shared.PlaybackProtocol
import com.norveren.pulsetime.shared.PlaybackResult
import com.norveren.pulsetime.shared.PlaybackResultCode
import com.norveren.pulsetime.shared.PulseTimePaths
import com.norveren.pulsetime.shared.SystemGuideCatalog
import com.norveren.pulsetime.shared.encoding.EncodingOptions
import com.norveren.pulsetime.shared.encoding.TimeEncoderRegistry
import com.norveren.pulsetime.shared.encoding.TimeSystem
import com.norveren.pulsetime.watchVibrator
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CompanionAppTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Scrolls first because entries below the visible area cannot take a click.
     */
    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    private fun shows(text: String) = rule.onNodeWithText(text).assertExists()

    private fun assertWatchPlayed(system: TimeSystem, hour: Int, minute: Int, options: EncodingOptions) {
        shows("Playing on Paired watch")
        assertEquals(TimeEncoderRegistry.encode(system, hour, minute, options).asPlayed(), played())
    }

    @Before fun amplitudes() = watchVibrator().setHasAmplitudeControl(true)

    /**
     * Wearable is a process-wide object, so without this reset a test that sets watchReachable to
     * false would leave later tests unable to reach the watch.
     */
    @After fun reachable() { Wearable.watchReachable = true }

    @Test fun startShowsTheWatchAndLeavingRemovesTheListener() {
        shows("Ready: Paired watch")
        val failed = PlaybackResult("req-1", PlaybackResultCode.Failed, "The watch is busy.")
        // Sent to the phone's node id, the message arrives as if from the watch and goes to the
        // listeners the phone app added, which show the failure detail.
        Wearable.getMessageClient(rule.activity).sendMessage(Wearable.phone.id, PulseTimePaths.RESULT, PlaybackProtocol.encode(failed))
        shows("The watch is busy.")
        click("Try again")
        shows("Ready: Paired watch")
        // Destroying the activity must unregister its message listener, or the shared listener set
        // would keep it.
        rule.activityRule.scenario.moveToState(Lifecycle.State.DESTROYED)
        assertTrue(Wearable.listeners.isEmpty())
    }

    @Test fun guidesListEveryEntryAndOpenOne() {
        SystemGuideCatalog.all.forEach { shows("${it.title} (${it.shortLabel})") }
        val guide = SystemGuideCatalog.byId("nearest_quarter")!!
        click("Nearest-Quarter Offset (Clock-style)")
        listOf(guide.summary, guide.mentalModel, "—·  Long then short: Before the landmark").forEach(::shows)
        guide.examples.forEach { rule.onNodeWithText(it.breakdown, substring = true).assertExists() }
        click("← Home")
        shows("Morse Digits (Morse)")
    }

    @Test fun playButtonsSendTheirSettingsAndStopReturnsToReady() {
        click("Five-Minute Ladder (Exact)")
        click("Play layered example on watch")
        // Every play here expects amplitude scale 0.8; the two buttons of a guide differ only in
        // layering or in precision.
        assertWatchPlayed(TimeSystem.FiveMinuteLadder, 3, 42, EncodingOptions(0.8f, layeredHaptics = true))
        click("Play even-strength example")
        assertWatchPlayed(TimeSystem.FiveMinuteLadder, 3, 42, EncodingOptions(0.8f, layeredHaptics = false))
        click("Stop")
        shows("Ready: Paired watch")
        assertTrue(watchVibrator().isCancelled)
        click("← Home")
        click("Terse Quarter (Simple)")
        click("Play 3:42 with exact ticks")
        assertWatchPlayed(TimeSystem.TerseQuarter, 3, 42, EncodingOptions(0.8f, includePrecision = true))
        click("Play 3:42 without exact ticks")
        assertWatchPlayed(TimeSystem.TerseQuarter, 3, 42, EncodingOptions(0.8f, includePrecision = false))
        // With the watch out of reach, sendMessage fails, so Stop reports the connection error
        // instead of returning to Ready.
        Wearable.watchReachable = false
        click("Stop")
        shows("The watch did not stop. Check the watch connection and try again.")
    }

    @Test fun practiceSaysRightOrWrongWithTheExplanation() {
        click("Binary Clock (Compact)")
        click("Open practice")
        click("Play test pattern on watch")
        assertWatchPlayed(TimeSystem.BinaryClock, 5, 10, EncodingOptions(0.8f))
        click("5:20")
        // Both answers show the same explanation of 5:10; only the verdict word changes.
        shows("Wrong. 0101 is five; 001010 is ten.")
        click("5:10")
        shows("Right. 0101 is five; 001010 is ten.")
    }
}
