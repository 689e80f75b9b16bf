package com.norveren.pulsetime.wear

/**
 * One quiz question: a prompt, the time whose pattern is played, and the label among options that
 * answers it.
 */
internal data class QuizItem(
    val prompt: String,
    val hourOfDay: Int,
    val minute: Int,
    val correctLabel: String,
    val options: List<String>
)
