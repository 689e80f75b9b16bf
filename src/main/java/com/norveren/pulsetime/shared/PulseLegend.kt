/*
 * Pairs a legend name with its meaning and its mark.
 */
package com.norveren.pulsetime.shared

data class PulseLegend(val name: String, val meaning: String, val mark: String)
