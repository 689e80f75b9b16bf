/*
 * Pairs a clock hour and minute with a label, breakdown text and score text.
 */
package com.norveren.pulsetime.shared

data class GuideExample(
    val label: String,
    val hour: Int,
    val minute: Int,
    val breakdown: String,
    val score: String,
)
