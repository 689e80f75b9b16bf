/*
 * Hosts the companion app's Compose UI. The activity installs the themed root. CompanionApp
 * collects the view model's watch state, starts the view model when it enters composition and
 * stops it on disposal. Local state chooses between the guide list, one guide's details and its
 * practice quiz, while the watch status line and its action button stay above every screen. Guide
 * buttons call play with the guide id and a time, after setting the view model's layered or
 * precision flag where they offer one.
 */
package com.norveren.pulsetime.mobile

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.norveren.pulsetime.shared.SystemGuide
import com.norveren.pulsetime.shared.SystemGuideCatalog
import com.norveren.pulsetime.shared.encoding.TimeSystem

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(
            content = ComposableSingletonsMainActivityKt.themedCompanionApp,
        )
    }
}

@Composable
fun PulseTimeTheme(content: @Composable () -> Unit) {
    MaterialTheme { Surface(Modifier.fillMaxSize(), content = content) }
}

/**
 * Home lists every guide; a guide opens its details and samples, and its practice shows the quiz.
 * The watch state and its Try again or Stop button stay on top of every screen.
 */
@Composable
fun CompanionApp(viewModel: CompanionViewModel = viewModel()) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // status updates only while the screen is visible.
    val state by viewModel.watchState.collectAsStateWithLifecycle()
    // Keyed on the view model, so start runs once per instance, and the returned result calls stop
    // when the effect leaves composition or the key changes.
    DisposableEffect(viewModel) {
        viewModel.start()
        CompanionDisposeResult(viewModel)
    }
    // A null guide shows the home list. The practice flag matters only once a guide is open, and
    // choosing a guide resets it to false.
    var guide by remember { mutableStateOf<SystemGuide?>(null) }
    var practice by remember { mutableStateOf(false) }
    Column(
        modifier = Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(watchStateText(state), style = MaterialTheme.typography.titleMedium)
        when (state) {
            // NotConnected and Failed offer a retry through refresh, and Playing offers Stop;
            // Checking, Ready and Sending show no button.
            WatchState.NotConnected, is WatchState.Failed ->
                Button(onClick = { CompanionRefreshFunction(viewModel)() }, content = ComposableSingletonsMainActivityKt.tryAgainLabel)
            is WatchState.Playing ->
                Button(onClick = { CompanionStopFunction(viewModel)() }, content = ComposableSingletonsMainActivityKt.stopLabel)
            else -> Unit
        }
        // The guide is copied to a local val so the non-null smart cast holds, because a delegated
        // property may return a different value on each read.
        val open = guide
        if (open == null) {
            for (entry in SystemGuideCatalog.all) {
                Button(onClick = { guide = entry; practice = false }) { Text("${entry.title} (${entry.shortLabel})") }
            }
        } else {
            Button(onClick = { guide = null }, content = ComposableSingletonsMainActivityKt.homeLabel)
            Text(open.title, style = MaterialTheme.typography.headlineSmall)
            if (practice) Practice(open, viewModel) else GuideDetails(open, viewModel, onPractice = { practice = true })
        }
    }
}

/**
 * The when covers every WatchState case, so adding a new case needs a new branch here. Failed
 * shows its own message unchanged.
 */
private fun watchStateText(state: WatchState): String = when (state) {
    WatchState.Checking -> "Checking for your watch…"
    WatchState.NotConnected -> "Not connected"
    is WatchState.Ready -> "Ready: ${state.watchName}"
    is WatchState.Sending -> "Sending to ${state.watchName}…"
    is WatchState.Playing -> "Playing on ${state.watchName}"
    is WatchState.Failed -> state.message
}

@Composable
private fun GuideDetails(guide: SystemGuide, viewModel: CompanionViewModel, onPractice: () -> Unit) {
    Text(guide.summary)
    Text(guide.mentalModel)
    guide.legends.forEach { Text("${it.mark}  ${it.name}: ${it.meaning}") }
    guide.examples.forEach { Text("${it.label}  ${it.score}\n${it.breakdown}") }
    // The examples play 3:42; layering and exact ticks stay as chosen for later plays.
    Button(onClick = { viewModel.layered = true; viewModel.play(guide.id, 3, 42) }, content = ComposableSingletonsMainActivityKt.playLayeredLabel)
    Button(onClick = { viewModel.layered = false; viewModel.play(guide.id, 3, 42) }, content = ComposableSingletonsMainActivityKt.playEvenStrengthLabel)
    // Buttons for the precision flag appear only when the guide's TimeSystem is not
    // inherentlyExact.
    if (!TimeSystem.fromStorage(guide.id).inherentlyExact) {
        Button(onClick = { viewModel.precision = false; viewModel.play(guide.id, 3, 42) }, content = ComposableSingletonsMainActivityKt.playWithoutTicksLabel)
        Button(onClick = { viewModel.precision = true; viewModel.play(guide.id, 3, 42) }, content = ComposableSingletonsMainActivityKt.playWithTicksLabel)
    }
    Button(onClick = onPractice, content = ComposableSingletonsMainActivityKt.openPracticeLabel)
}

@Composable
private fun Practice(guide: SystemGuide, viewModel: CompanionViewModel) {
    val quiz = guide.quiz
    // remember is keyed on the guide, so opening a different guide clears the previous answer.
    var chosen by remember(guide) { mutableStateOf<String?>(null) }
    Button(onClick = { viewModel.play(guide.id, quiz.hour, quiz.minute) }, content = ComposableSingletonsMainActivityKt.playTestPatternLabel)
    quiz.choices.forEach { choice -> Button(onClick = { chosen = choice }) { Text(choice) } }
    // No verdict shows until a choice is tapped. The choice is compared with quiz.answer by string
    // equality, and the explanation follows either verdict.
    chosen?.let { Text((if (it == quiz.answer) "Right. " else "Wrong. ") + quiz.explanation) }
}
