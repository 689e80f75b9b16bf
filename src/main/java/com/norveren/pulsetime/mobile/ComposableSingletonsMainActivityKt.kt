package com.norveren.pulsetime.mobile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Each lambda is a single shared instance, so its identity stays the same across recompositions
 * and callers receiving it can be skipped.
 */
internal object ComposableSingletonsMainActivityKt {
    @JvmField
    val `lambda-1`: @Composable () -> Unit = {
        CompanionApp()
    }

    /**
     * Root content: the theme wraps CompanionApp, so the whole app renders with PulseTimeTheme
     * applied.
     */
    @JvmField
    val `lambda-2`: @Composable () -> Unit = {
        PulseTimeTheme(content = `lambda-1`)
    }

    /**
     * Button labels take a RowScope receiver to match the button content slot.
     */
    @JvmField
    val `lambda-3`: @Composable RowScope.() -> Unit = {
        Text(text = "← Home")
    }

    @JvmField
    val `lambda-4`: @Composable RowScope.() -> Unit = {
        Text(text = "Stop")
    }

    @JvmField
    val `lambda-5`: @Composable RowScope.() -> Unit = {
        Text(text = "Try again")
    }

    @JvmField
    val `lambda-6`: @Composable RowScope.() -> Unit = {
        Text(text = "Open practice")
    }

    @JvmField
    val `lambda-7`: @Composable RowScope.() -> Unit = {
        Text(text = "Play test pattern on watch")
    }

    @JvmField
    val `lambda-8`: @Composable RowScope.() -> Unit = {
        Text(text = "Play layered example on watch")
    }

    @JvmField
    val `lambda-9`: @Composable RowScope.() -> Unit = {
        Text(text = "Play even-strength example")
    }

    @JvmField
    val `lambda-10`: @Composable RowScope.() -> Unit = {
        Text(text = "Play 3:42 without exact ticks")
    }

    @JvmField
    val `lambda-11`: @Composable RowScope.() -> Unit = {
        Text(text = "Play 3:42 with exact ticks")
    }
}
