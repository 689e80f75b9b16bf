package com.norveren.pulsetime.wear

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.wear.compose.material3.Text

/**
 * Unlike the other label sets, these are literal strings, so they stay the same under every
 * locale.
 */
internal object ComposableSingletonsTimeSystemScreen {
    val `lambda-1`: @Composable RowScope.() -> Unit = { Text("Preview 3:42") }

    val `lambda-2`: @Composable RowScope.() -> Unit = { Text("Use relative strength as well as rhythm") }

    val `lambda-3`: @Composable RowScope.() -> Unit = { Text("Layered strength") }

    val `lambda-4`: @Composable RowScope.() -> Unit = { Text("Back") }
}
