/*
 * Holds the time system screen's button labels as shared lambdas, built once and reused.
 */
package com.norveren.pulsetime.wear

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.wear.compose.material3.Text

internal object ComposableSingletonsTimeSystemScreen {
    /**
     * Unlike the other label objects, these texts are fixed literals rather than string resources,
     * so they read the same in every locale.
     */
    val previewLabel: @Composable RowScope.() -> Unit = { Text("Preview 3:42") }

    val layeredSecondaryLabel: @Composable RowScope.() -> Unit = { Text("Use relative strength as well as rhythm") }

    val layeredLabel: @Composable RowScope.() -> Unit = { Text("Layered strength") }

    val backLabel: @Composable RowScope.() -> Unit = { Text("Back") }
}
