/*
 * Shows a watch screen that teaches the selected time system through played samples. For
 * TerseQuarter it steps through LESSONS in order, then runs a multiple-choice QUIZ, and calls
 * onComplete only when the last quiz item is answered correctly. Any other system gets a shorter
 * page with a text guide and three fixed samples. All playback goes through controller.playSample
 * with an hour, a minute and a settings value. Progress lives in remembered Compose state, so it
 * starts over when the screen leaves composition.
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
import androidx.compose.runtime.mutableStateOf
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

import com.norveren.pulsetime.shared.encoding.TimeSystem
import com.norveren.pulsetime.wear.settings.PulseSettings

@Composable
fun TrainingScreen(
    settings: PulseSettings,
    controller: TellTimeController,
    onComplete: () -> Unit,
    onBack: () -> Unit
) {
    // Only TerseQuarter uses the lesson and quiz flow below; any other system is handed to
    // AlternateSystemTraining, and this call returns before any of the state below is created.
    if (settings.timeSystem != TimeSystem.TerseQuarter) {
        AlternateSystemTraining(settings, controller, onComplete, onBack)
        return
    }
    // lessonIndex indexes LESSONS, quizStarted switches from lessons to quiz, quizIndex indexes
    // QUIZ, and feedback is null when there is no message to show.
    var lessonIndex by remember { mutableIntStateOf(0) }
    var quizStarted by remember { mutableStateOf(false) }
    var quizIndex by remember { mutableIntStateOf(0) }
    var feedback by remember { mutableStateOf<String?>(null) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 12.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(stringResource(R.string.training), textAlign = TextAlign.Center, style = MaterialTheme.typography.titleMedium)

        if (!quizStarted) {
            // lessonIndex stays within 0..LESSONS.lastIndex because the Next button only
            // increments it while it is below lastIndex.
            val lesson = LESSONS[lessonIndex]
            Text(stringResource(R.string.lesson_n, lessonIndex + 1, LESSONS.size), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
            // The title's content description is the full spoken explanation, so a screen reader
            // announces that instead of the short title.
            Text(lesson.title, modifier = Modifier.semantics { contentDescription = lesson.spoken }, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleSmall)
            Text(lesson.spoken, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
            // Samples play with a copy of settings where precisionEnabled is false, which leaves
            // the caller's settings object untouched.
            Button(onClick = { controller.playSample(lesson.hourOfDay, lesson.minute, settings.copy(precisionEnabled = false)) }, modifier = Modifier.fillMaxWidth().semantics { contentDescription = "Play lesson sample. " + lesson.spoken }) { Text("Play sample") }
            // With five lessons, pressing the button on index 4 starts the quiz at item 0 with
            // feedback cleared. The label switches to start_quiz on that same last lesson.
            Button(onClick = { if (lessonIndex < LESSONS.lastIndex) lessonIndex += 1 else { quizStarted = true; quizIndex = 0; feedback = null } }, modifier = Modifier.fillMaxWidth().semantics { contentDescription = "Next lesson" }) { Text(if (lessonIndex < LESSONS.lastIndex) stringResource(R.string.next) else stringResource(R.string.start_quiz)) }
        } else {
            // quizIndex stays within QUIZ's range because the answer handler only advances it
            // while it is below lastIndex.
            val item = QUIZ[quizIndex]
            Text(stringResource(R.string.quiz_n, quizIndex + 1, QUIZ.size), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
            Text(item.prompt, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
            // Replaying the pattern clears any earlier Correct or Try again message.
            Button(onClick = { feedback = null; controller.playSample(item.hourOfDay, item.minute, settings.copy(precisionEnabled = false)) }, modifier = Modifier.fillMaxWidth().semantics { contentDescription = "Play quiz pattern" }) { Text("Play pattern") }
            // Answers are matched by exact string equality with correctLabel. For example, item 0
            // plays 3:20, and only the option "3:15–3:29" counts as right.
            item.options.forEach { option ->
                Button(onClick = {
                    if (option == item.correctLabel) {
                        // A correct answer on item 0 shows Correct and moves on to item 1. On the
                        // last item it calls onComplete without advancing. A wrong answer keeps
                        // the same item.
                        if (quizIndex < QUIZ.lastIndex) { feedback = "Correct"; quizIndex += 1 } else onComplete()
                    } else {
                        feedback = "Try again"
                    }
                }, modifier = Modifier.fillMaxWidth().semantics { contentDescription = "Answer $option" }) { Text(option) }
            }
            // Correct stays visible on the next item until a play or answer button changes it.
            feedback?.let { Text(it, modifier = Modifier.semantics { contentDescription = it }, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium) }
        }
        // Home is shown in both the lesson and quiz phases.
        Button(onClick = onBack, modifier = Modifier.fillMaxWidth().semantics { contentDescription = "Back to home" }) { Text("Home") }
    }
}

@Composable
private fun AlternateSystemTraining(
    settings: PulseSettings,
    controller: TellTimeController,
    onComplete: () -> Unit,
    onBack: () -> Unit
) {
    // Each Triple is (label, hour, minute). The label is only used for button text and
    // accessibility.
    val samples = listOf(Triple("Three o'clock", 3, 0), Triple("Three forty-two", 3, 42), Triple("Eleven fifty-nine", 11, 59))
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(horizontal = 12.dp, vertical = 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(settings.timeSystem.title, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleMedium)
        Text(settings.timeSystem.description, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
        // This when is used as a value with no else branch, so every TimeSystem needs a case here.
        // TerseQuarter is empty because TrainingScreen never routes that system to this function.
        val guide = when (settings.timeSystem) {
            TimeSystem.FiveMinuteLadder -> "Long pulses are hours, medium pulses are five-minute steps, and short pulses are leftover minutes."
            TimeSystem.DecimalPlace -> "Hours come first. Firm pulses count minute tens; short pulses count minute ones. A held pulse means zero."
            TimeSystem.BinaryClock -> "Four hour bits come first, then six minute bits. A long firm pulse is one; a short soft pulse is zero."
            TimeSystem.NearestQuarter -> "Feel the nearest quarter-hour, then a direction pair and the number of minutes before or after it."
            TimeSystem.MorseDigits -> "Each displayed digit uses standard Morse numerals. Long pulses are dashes and short pulses are dots."
            TimeSystem.TerseQuarter -> ""
        }
        Text(guide, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
        // Unlike the lesson flow, these samples pass settings unchanged, keeping the user's
        // precisionEnabled value.
        samples.forEach { (label, hour, minute) ->
            Button(onClick = { controller.playSample(hour, minute, settings) }, modifier = Modifier.fillMaxWidth().semantics { contentDescription = "Play $label using ${settings.timeSystem.title}" }) { Text("Play $label") }
        }
        // Finish completes training directly, with no quiz for these systems.
        Button(onClick = onComplete, modifier = Modifier.fillMaxWidth()) { Text("Finish") }
        Button(onClick = onBack, modifier = Modifier.fillMaxWidth()) { Text("Home") }
    }
}

/**
 * Each Lesson holds a title, a spoken explanation, an hour and a minute. The order sets the lesson
 * sequence, from hours only through three quarters and then noon.
 */
private val LESSONS = listOf(
    Lesson("Hours only", "Three o'clock. Three hour pulses, then a pause, no quarters.", 3, 0),
    Lesson("One quarter", "Three fifteen. Three hour pulses, pause, one quarter pulse.", 3, 15),
    Lesson("Two quarters", "Three thirty. Three hour pulses, pause, two quarter pulses.", 3, 30),
    Lesson("Three quarters", "Three forty-five. Three hour pulses, pause, three quarter pulses.", 3, 45),
    Lesson("Noon", "Twelve o'clock. Twelve hour pulses, pause, no quarters.", 12, 0)
)

/**
 * Each QuizItem holds a prompt, an hour, a minute, the correct label and the options. correctLabel
 * must equal one option character for character, including the dash, or the item can never be
 * passed.
 */
private val QUIZ = listOf(
    QuizItem("Feel the pattern, then choose the time.", 3, 20, "3:15–3:29", listOf("3:00–3:14", "3:15–3:29", "3:30–3:44")),
    QuizItem("Feel the pattern, then choose the time.", 10, 0, "10:00", listOf("10:00", "10:15", "2:00"))
)
