/*
 * Walks the user through a fixed ladder of vibration intensities, one step at a time, with a
 * remembered step index as the only local state. At each step the user can play a sample through
 * the controller, with only the amplitude scale swapped in, and then confirm it. Confirming passes
 * the current scale to onSaveScale and then either moves to the next step or, on the last step,
 * calls onBack. So the caller gets one save for each confirmed step, and the last save holds the
 * final step's scale.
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.wear.compose.material3.Button
import androidx.wear.compose.material3.MaterialTheme
import androidx.wear.compose.material3.Text
import com.norveren.pulsetime.wear.settings.PulseSettings

/**
 * Amplitude scales are tried in this order, from weakest to full, and the screen's step count and
 * step labels come from the size of this list.
 */
private val CALIBRATION_STEPS = listOf(0.3f, 0.45f, 0.6f, 0.8f, 1.0f)

@Composable
fun CalibrationScreen(
    settings: PulseSettings,
    controller: TellTimeController,
    onSaveScale: (Float) -> Unit,
    onBack: () -> Unit
) {
    // The step position starts at the first entry whenever the screen enters composition; remember
    // keeps it across recompositions but not after the screen leaves composition.
    var index by remember { mutableIntStateOf(0) }
    // coerceIn keeps the lookup inside the list, so an index of 7 would read 1.0f and an index of
    // -1 would read 0.3f instead of throwing.
    val scale = CALIBRATION_STEPS[index.coerceIn(0, CALIBRATION_STEPS.lastIndex)]
    val scroll = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scroll)
            .padding(horizontal = 12.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(R.string.calibration),
            style = MaterialTheme.typography.titleMedium,
            textAlign = TextAlign.Center
        )
        // The position is shown counting from 1, so index 0 reads as step 1 of 5.
        Text(
            text = stringResource(R.string.calibration_step, index + 1, CALIBRATION_STEPS.size),
            modifier = Modifier.semantics { contentDescription = "Calibration step ${index + 1} of ${CALIBRATION_STEPS.size}" },
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        Text(
            text = stringResource(R.string.calibration_hint),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
        // The lambda is rebuilt when scale changes, so each step plays at its own intensity. Only
        // amplitudeScale is overridden for the sample; every other setting is passed through
        // unchanged.
        val play = remember(settings, scale, controller) {
            { controller.playSample(3, 0, settings.copy(amplitudeScale = scale)) }
        }
        Button(
            onClick = play,
            modifier = Modifier
                .fillMaxWidth()
                .semantics { contentDescription = "Play sample at this intensity" },
            content = ComposableSingletonsCalibrationScreen.playSampleLabel,
        )
        // Keyed on scale so the saved value always matches the step on screen; index itself is
        // read from state at click time, not captured.
        val next = remember(onSaveScale, scale, onBack) {
            {
                onSaveScale(scale)
                // Advancing changes scale, which rebuilds both click lambdas for the new step; on
                // the last step (index 4) the screen exits instead.
                if (index < CALIBRATION_STEPS.lastIndex) index += 1 else onBack()
            }
        }
        Button(
            onClick = next,
            modifier = Modifier
                .fillMaxWidth()
                .semantics {
                    // The label and the spoken description both switch at index 4 of 0..4, so Next
                    // shows on steps 1 to 4 and Finish on step 5.
                    contentDescription =
                        if (index < CALIBRATION_STEPS.lastIndex) "Use this intensity and go to next step"
                        else "Save this intensity and finish calibration"
                }
        ) {
            Text(
                if (index < CALIBRATION_STEPS.lastIndex) stringResource(R.string.next)
                else stringResource(R.string.finish)
            )
        }
        // Leaves without calling onSaveScale for the step currently shown.
        Button(
            onClick = onBack,
            modifier = Modifier
                .fillMaxWidth()
                .semantics { contentDescription = "Back to home" },
            content = ComposableSingletonsCalibrationScreen.backLabel,
        )
    }
}
