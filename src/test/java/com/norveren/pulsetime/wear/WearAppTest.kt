package com.norveren.pulsetime.wear

import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.datastore.preferences.core.edit
import com.norveren.pulsetime.wear.settings.PulseSettingsRepository
import com.norveren.pulsetime.wear.settings.dataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WearAppTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val repo get() = PulseSettingsRepository(rule.activity)

    private fun saved() = runBlocking { repo.settings.first() }

    @Before fun clearSettings() {
        runBlocking { rule.activity.dataStore.edit { it.clear() } }
    }

    @Test fun startShowsHintUntilGotIt() {
        rule.onNodeWithText("PulseTime").assertExists()
        rule.onNodeWithText("System: Simple").assertExists()
        rule.onNodeWithText("Add the PulseTime tile for one-tap haptic time.").assertExists()
        rule.onNodeWithText("Got it").performClick()
        rule.waitUntil(5_000) { saved().firstRunComplete }
        rule.onNodeWithText("Got it").assertDoesNotExist()
    }
}
