/*
 * Builds a scrollable Wear settings screen for choosing how clock time is turned into vibration,
 * plus a layering toggle and a playback speed control. Every TimeSystem entry is shown as a
 * button, and the one equal to settings.timeSystem gets a checkmark, its description and a preview
 * button. The screen never changes settings itself: each choice goes out through a callback. The
 * caller must pass in updated PulseSettings for the checkmark, switch and speed label to change.
 */
package com.norveren.pulsetime.wear

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material3.Button
import androidx.wear.compose.material3.MaterialTheme
import androidx.wear.compose.material3.SwitchButton
import androidx.wear.compose.material3.Text
import com.norveren.pulsetime.shared.encoding.PlaybackSpeed
import com.norveren.pulsetime.shared.encoding.TimeSystem
import com.norveren.pulsetime.wear.settings.PulseSettings

@Composable
fun TimeSystemScreen(
    settings: PulseSettings,
    controller: TellTimeController,
    onSelectSystem: (TimeSystem) -> Unit,
    onSetLayered: (Boolean) -> Unit,
    onSetSpeed: (PlaybackSpeed) -> Unit,
    onBack: () -> Unit,
) {
    // Vertical scrolling is needed because the full list of systems plus the extra controls can be
    // taller than the watch screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 12.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text = "Time systems", style = MaterialTheme.typography.titleMedium, textAlign = TextAlign.Center)
        Text(
            text = "Choose how PulseTime translates the clock into vibration.",
            style = MaterialTheme.typography.bodySmall,
            textAlign = TextAlign.Center,
        )
        for (system in TimeSystem.entries) {
            // Enum entries are distinct, so exactly one button in the loop is marked as selected.
            val selected = system == settings.timeSystem
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics {
                        // Selection state is spoken here because on screen it shows only as the
                        // checkmark glyph, which screen readers would otherwise not convey.
                        contentDescription = "${system.title}, ${system.shortLabel}. ${system.description}. " +
                            if (selected) "Selected" else "Not selected"
                    },
                onClick = { onSelectSystem(system) },
            ) { Text(if (selected) "✓ ${system.title}" else system.title, textAlign = TextAlign.Center) }

            if (selected) {
                Text(
                    text = system.description,
                    style = MaterialTheme.typography.bodySmall,
                    textAlign = TextAlign.Center,
                )
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .semantics { contentDescription = "Preview ${system.title} using 3:42" },
                    onClick = { controller.playSample(3, 42, settings) },
                ) { Text("Preview 3:42") }
            }
        }
        // checked always reflects the settings passed in, so the switch keeps showing the old
        // state until the caller handles onSetLayered and recomposes.
        SwitchButton(
            modifier = Modifier.fillMaxWidth(),
            checked = settings.layeredHaptics,
            onCheckedChange = onSetLayered,
            label = { Text("Layer haptics when possible") },
            secondaryLabel = { Text("Uses primitives when available, falling back to clean timing only when needed.") },
        )
        // With three speeds, pressing while on the third gives (2 + 1) % 3 = 0, which wraps back
        // to the first.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .semantics { contentDescription = "Playback speed, ${settings.playbackSpeed.label}. Change speed" },
            onClick = {
                // Cycle to the next playback speed, wrapping around at the end.
                val entries = PlaybackSpeed.entries
                onSetSpeed(entries[(entries.indexOf(settings.playbackSpeed) + 1) % entries.size])
            },
        ) { Text("Speed: ${settings.playbackSpeed.label}") }
        // Back only calls onBack, so any navigation is up to the caller.
        Button(modifier = Modifier.fillMaxWidth(), onClick = onBack) { Text("Back") }
    }
}
