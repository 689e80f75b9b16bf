/*
 * Holds a quiz question for an hour and minute, with its choices, answer and explanation.
 */
package com.norveren.pulsetime.shared

data class GuideQuiz(
    val hour: Int,
    val minute: Int,
    val choices: List<String>,
    val answer: String,
    val explanation: String,
)
