/*
 * A plain value record that pairs a title and spoken text with a time of day.
 */
package com.norveren.pulsetime.wear

internal data class Lesson(
    val title: String,
    val spoken: String,
    val hourOfDay: Int,
    val minute: Int
)
