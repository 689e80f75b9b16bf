/*
 * Describes one pulse-based way to read the time: its labels, explanation, glyph legend, worked
 * examples and quiz.
 */
package com.norveren.pulsetime.shared

data class SystemGuide(
    val id: String,
    val title: String,
    val shortLabel: String,
    val summary: String,
    val mentalModel: String,
    val legends: List<PulseLegend>,
    val examples: List<GuideExample>,
    val quiz: GuideQuiz
)
