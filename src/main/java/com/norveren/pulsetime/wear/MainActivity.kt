/*
 * Builds a settings repository and a TellTimeController from the application context and hands
 * both to a Compose tree that draws a small watch app. PulseTimeApp collects the repository's
 * settings flow into state and switches between four screens kept in a local state variable. Each
 * screen gets the current settings and a set of callbacks. A setting change is launched as a
 * coroutine on the composition's scope and written through the repository. The new value comes
 * back through the collected flow, never by setting local state. Navigation is just that one
 * screen variable, with no back stack, so each Back callback sets it to Home.
 */
package com.norveren.pulsetime.wear

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.wear.compose.material3.Button
import androidx.wear.compose.material3.MaterialTheme
import androidx.wear.compose.material3.SwitchButton
import androidx.wear.compose.material3.Text
import com.norveren.pulsetime.wear.settings.PulseSettings
import com.norveren.pulsetime.wear.settings.PulseSettingsRepository
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both objects are created on every onCreate, so a recreated activity gets new instances.
        // They take applicationContext, so neither holds a reference to this activity.
        val repo = PulseSettingsRepository(applicationContext)
        val controller = TellTimeController(applicationContext)
        setContent { MaterialTheme { PulseTimeApp(repo, controller) } }
    }
}

/**
 * The current screen is kept with remember, not rememberSaveable, so it goes back to Home whenever
 * the activity is recreated.
 */
private enum class Screen { Home, Calibration, Training, TimeSystems }

@Composable
fun PulseTimeApp(
    repo: PulseSettingsRepository,
    controller: TellTimeController,
) {
    // Until the repository's flow first emits, the UI draws a default PulseSettings. Collection
    // pauses while the lifecycle is below STARTED, so updates made in the background show up on
    // return.
    val settings by repo.settings.collectAsStateWithLifecycle(initialValue = PulseSettings())
    var screen by remember { mutableStateOf(Screen.Home) }
    // This scope is tied to the composition, so a repository write still running when PulseTimeApp
    // leaves the composition is cancelled.
    val scope = rememberCoroutineScope()

    when (screen) {
        // onTellTime is remembered with settings as a key, so a new lambda is made whenever the
        // settings change and tellTime always gets the latest values. The write callbacks depend
        // only on scope and repo, so they stay stable.
        Screen.Home -> HomeScreen(
            settings = settings,
            onTellTime = remember(controller, settings) {
                { controller.tellTime(settings) }
            },
            onOpenCalibration = remember { { screen = Screen.Calibration } },
            onOpenTraining = remember { { screen = Screen.Training } },
            onOpenTimeSystems = remember { { screen = Screen.TimeSystems } },
            onTogglePrecision = remember(scope, repo) {
                { enabled -> scope.launch { repo.setPrecisionEnabled(enabled) } }
            },
            onDismissFirstRun = remember(scope, repo) {
                { scope.launch { repo.setFirstRunComplete(true) } }
            },
        )
        Screen.Calibration -> CalibrationScreen(
            settings = settings,
            controller = controller,
            onSaveScale = remember(scope, repo) {
                { value -> scope.launch { repo.setAmplitudeScale(value) } }
            },
            onBack = remember { { screen = Screen.Home } },
        )
        Screen.Training -> TrainingScreen(
            settings = settings,
            controller = controller,
            onComplete = remember(scope, repo) {
                {
                    // Home is shown only after setTrainingComplete returns, inside the same
                    // coroutine, so leaving the training screen waits for the flag to be saved.
                    // The home screen then reads trainingComplete from the flow's next emission.
                    scope.launch {
                        repo.setTrainingComplete(true)
                        screen = Screen.Home
                    }
                }
            },
            onBack = remember { { screen = Screen.Home } },
        )
        Screen.TimeSystems -> TimeSystemScreen(
            settings = settings,
            controller = controller,
            onSelectSystem = remember(scope, repo) {
                { system -> scope.launch { repo.setTimeSystem(system) } }
            },
            onSetLayered = remember(scope, repo) {
                { enabled -> scope.launch { repo.setLayeredHaptics(enabled) } }
            },
            onSetSpeed = remember(scope, repo) {
                { speed -> scope.launch { repo.setPlaybackSpeed(speed) } }
            },
            onBack = remember { { screen = Screen.Home } },
        )
    }
}

@Composable
private fun HomeScreen(
    settings: PulseSettings,
    onTellTime: () -> Unit,
    onOpenCalibration: () -> Unit,
    onOpenTraining: () -> Unit,
    onOpenTimeSystems: () -> Unit,
    onTogglePrecision: (Boolean) -> Unit,
    onDismissFirstRun: () -> Unit,
) {
    // Everything scrolls so the content fits on small screens.
    val scrollState = rememberScrollState()
    // The column scrolls vertically and has fixed padding, so all items can be reached on a small
    // round screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(horizontal = 12.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.app_name),
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center
        )

        // The hint and its dismiss button appear only until firstRunComplete is stored as true.
        // Dismissing writes through the repository, and the block disappears once the flow emits
        // the change.
        if (!settings.firstRunComplete) {
            Text(
                text = stringResource(R.string.add_tile_hint),
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.Center,
                modifier = Modifier.semantics {
                    contentDescription = "Hint: add the PulseTime tile for one-tap haptic time"
                },
            )
            // Dismissing here saves firstRunComplete through the repository; nothing local hides
            // the hint.
            Button(onClick = onDismissFirstRun, modifier = Modifier.fillMaxWidth(), content = ComposableSingletonsMainActivity.gotItLabel)
        }

        // Tell time: plays the current time as haptics.
        Button(
            onClick = onTellTime,
            modifier = Modifier
                .fillMaxWidth()
                .semantics { contentDescription = "Tell time. Plays current time as haptics." },
            content = ComposableSingletonsMainActivity.tellTimeLabel,
        )

        Button(
            onClick = onOpenTimeSystems,
            modifier = Modifier
                .fillMaxWidth()
                .semantics { contentDescription = "Choose time system. Current: ${settings.timeSystem.title}" },
        ) {
            // The visible label uses shortLabel, while the accessibility description above uses
            // the longer title.
            Text(text = "System: ${settings.timeSystem.shortLabel}")
        }

        Button(
            onClick = onOpenCalibration,
            modifier = Modifier
                .fillMaxWidth()
                .semantics { contentDescription = "Open intensity calibration" },
            content = ComposableSingletonsMainActivity.calibrationLabel,
        )

        Button(
            onClick = onOpenTraining,
            modifier = Modifier
                .fillMaxWidth()
                .semantics { contentDescription = "Open haptic training lessons" },
            content = ComposableSingletonsMainActivity.trainingLabel,
        )

        // Systems that are inherently exact get no precision switch, because the switch would have
        // no effect for them.
        if (!settings.timeSystem.inherentlyExact) {
            // Exact minutes stay locked until training is complete.
            val canEnablePrecision = settings.trainingComplete
            // The switch shows the stored flag only when training is complete. For example,
            // precisionEnabled true with trainingComplete false shows the switch off and disabled,
            // and the stored value is left as it is.
            val precisionChecked = settings.precisionEnabled && canEnablePrecision

            SwitchButton(
                checked = precisionChecked,
                onCheckedChange = {
                    if (canEnablePrecision) {
                        // Besides enabled = canEnablePrecision, this check also blocks any change
                        // event that arrives while the switch is locked, so nothing is written.
                        onTogglePrecision(it)
                    }
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .semantics {
                        contentDescription = if (canEnablePrecision) {
                            "Exact minutes toggle"
                        } else {
                            "Exact minutes locked until training is complete"
                        }
                    },
                enabled = canEnablePrecision,
                secondaryLabel = {
                    Text(text = stringResource(if (canEnablePrecision) R.string.precision_desc else R.string.precision_locked))
                },
                label = ComposableSingletonsMainActivity.precisionLabel,
            )
        }

        // The completion note follows the same trainingComplete flag that unlocks the precision
        // switch.
        if (settings.trainingComplete) {
            Text(
                text = stringResource(R.string.training_done),
                style = MaterialTheme.typography.bodySmall,
                textAlign = TextAlign.Center,
            )
        }

        // Adds space after the last item so it can be scrolled clear of the screen's bottom edge.
        Spacer(Modifier.height(16.dp))
    }
}
