/*
 * Runs the watch app's screens through Compose tests and checks two outputs: the settings a fresh
 * repository reads back from DataStore, and the last waveform the Robolectric vibrator played.
 * Saves and reads happen off the UI, so tests poll with waitFor and waitSaved for up to five
 * seconds rather than asserting right after a click. setUp clears the store so each test starts
 * from default PulseSettings. Tests that preset settings save them, then wait for the Home text
 * that reflects them before clicking.
 */
package com.norveren.pulsetime.wear

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.datastore.preferences.core.edit
import com.norveren.pulsetime.asPlayed
import com.norveren.pulsetime.played
import com.norveren.pulsetime.shared.encoding.EncodingOptions
import com.norveren.pulsetime.shared.encoding.PlaybackSpeed
import com.norveren.pulsetime.shared.encoding.TimeEncoderRegistry
import com.norveren.pulsetime.shared.encoding.TimeSystem
import com.norveren.pulsetime.watchVibrator
import com.norveren.pulsetime.wear.settings.PulseSettings
import com.norveren.pulsetime.wear.settings.PulseSettingsRepository
import com.norveren.pulsetime.wear.settings.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WearAppTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    // A new repository on the same context reads what the app saved.
    private val repo get() = PulseSettingsRepository(rule.activity)

    /**
     * first() takes the current value of the settings flow, and runBlocking makes that read usable
     * from the test thread.
     */
    private fun saved() = runBlocking { repo.settings.first() }

    private fun save(change: suspend PulseSettingsRepository.() -> Unit) = runBlocking { repo.change() }

    private fun click(text: String) = rule.onNodeWithText(text).performScrollTo().performClick()

    /**
     * onAllNodesWithText is used because finding zero nodes is a normal state while waiting, not a
     * failure.
     */
    private fun waitFor(text: String) = rule.waitUntil(5_000) { rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun waitSaved(check: PulseSettings.() -> Boolean) = rule.waitUntil(5_000) { saved().check() }

    private fun sample(system: TimeSystem, hour: Int, minute: Int, options: EncodingOptions = EncodingOptions()) =
        TimeEncoderRegistry.encode(system, hour, minute, options).asPlayed()

    /** Tell time plays the time of the click, whichever minute that was. */
    private fun assertTellsNow(system: TimeSystem, options: EncodingOptions) {
        // A click can land on either side of a minute boundary. The expected pattern is therefore
        // encoded both before and after it, and whichever one the vibrator matches is accepted.
        val before = TimeEncoderRegistry.encodeNow(system, options = options).asPlayed()
        click("Tell time")
        val after = TimeEncoderRegistry.encodeNow(system, options = options).asPlayed()
        assertEquals(if (played() == before) before else after, played())
    }

    @Before fun setUp() {
        runBlocking { rule.activity.dataStore.edit { it.clear() } }
        watchVibrator().setHasAmplitudeControl(true)
    }

    @Test fun startShowsHintUntilGotIt() {
        rule.onNodeWithText("PulseTime").assertExists()
        rule.onNodeWithText("System: Simple").assertExists()
        rule.onNodeWithText("Add the PulseTime tile for one-tap haptic time.").assertExists()
        click("Got it")
        waitSaved { firstRunComplete }
        rule.onNodeWithText("Got it").assertDoesNotExist()
    }

    @Test fun tellTimePlaysNowWithSavedSettings() {
        save { setTimeSystem(TimeSystem.FiveMinuteLadder); setLayeredHaptics(false); setPlaybackSpeed(PlaybackSpeed.Fast); setAmplitudeScale(0.6f) }
        // Waiting for the Exact label makes sure Home has read the saved system before Tell time
        // is pressed.
        waitFor("System: Exact")
        assertTellsNow(TimeSystem.FiveMinuteLadder, EncodingOptions(0.6f, false, PlaybackSpeed.Fast))
    }

    @Test fun timeSystemsScreenPreviewsAndSavesChoices() {
        click("System: Simple")
        click("Binary Clock")
        waitFor("✓ Binary Clock")
        click("Preview 3:42")
        assertEquals(sample(TimeSystem.BinaryClock, 3, 42), played())
        // Clicking the switch turns layering off, which is the saved value the final comparison
        // expects.
        click("Layer haptics when possible")
        click("Speed: Standard")
        waitFor("Speed: Fast")
        click("Back")
        waitFor("System: Compact")
        // Every setting not changed on this screen must still equal its default.
        assertEquals(PulseSettings(layeredHaptics = false, timeSystem = TimeSystem.BinaryClock, playbackSpeed = PlaybackSpeed.Fast), saved())
    }

    @Test fun calibrationPlaysEachStepAndSavesItsScale() {
        click("Calibration")
        click("Play sample")
        // The first calibration step plays Terse Quarter 3:00 at scale 0.3, and Next saves that
        // scale.
        assertEquals(sample(TimeSystem.TerseQuarter, 3, 0, EncodingOptions(amplitudeScale = 0.3f)), played())
        click("Next")
        waitSaved { amplitudeScale == 0.3f }
        // Three more Next clicks lead from step 2 to step 5, and Finish then saves scale 1.
        repeat(3) { click("Next") }
        rule.onNodeWithText("Step 5 of 5").assertExists()
        click("Finish")
        waitSaved { amplitudeScale == 1f }
        rule.onNodeWithText("Tell time").assertExists()
    }

    @Test fun terseTrainingEndsWithQuizThatCompletesTraining() {
        click("Training")
        click("Play sample")
        assertEquals(sample(TimeSystem.TerseQuarter, 3, 0), played())
        repeat(4) { click("Next") }
        click("Start quiz")
        // A wrong range shows Try again and keeps the same question; the right one moves on to
        // question 2.
        click("3:00–3:14")
        rule.onNodeWithText("Try again").assertExists()
        click("3:15–3:29")
        rule.onNodeWithText("Question 2 of 2").assertExists()
        click("10:00")
        waitFor("Training complete")
        assertEquals(true, saved().trainingComplete)
        // Home now shows the exact-minutes hint in place of the lock label, because training is
        // complete.
        rule.onNodeWithText("Adds a tick for each leftover minute").assertExists()
    }

    @Test fun otherSystemTrainingPlaysSamplesAndFinishes() {
        save { setTimeSystem(TimeSystem.MorseDigits) }
        waitFor("System: Morse")
        click("Training")
        click("Play Three forty-two")
        assertEquals(sample(TimeSystem.MorseDigits, 3, 42), played())
        click("Finish")
        waitFor("Training complete")
        assertEquals(true, saved().trainingComplete)
    }

    @Test fun exactMinutesStayLockedUntilTrainingThenAreHeard() {
        save { setPrecisionEnabled(true) }
        // Precision is saved but training is not done, so Home shows the lock text, the switch
        // reads off and Tell time encodes without exact minutes.
        waitFor("Complete training to unlock")
        rule.onNodeWithText("Exact minutes").assertIsOff()
        assertTellsNow(TimeSystem.TerseQuarter, EncodingOptions(includePrecision = false))
        save { setTrainingComplete(true) }
        waitFor("Adds a tick for each leftover minute")
        rule.onNodeWithText("Exact minutes").assertIsOn()
        assertTellsNow(TimeSystem.TerseQuarter, EncodingOptions(includePrecision = true))
        // Once the switch is unlocked, clicking it writes precisionEnabled = false.
        click("Exact minutes")
        waitSaved { !precisionEnabled }
    }
}
