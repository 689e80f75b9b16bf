/*
 * Holds composable lambdas as single shared instances: the themed app root and the fixed button
 * labels. Screens pass them as Button content or to setContent, so the same lambda objects are
 * reused on every recomposition.
 */
package com.norveren.pulsetime.mobile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletonsMainActivityKt {
    @JvmField
    val companionApp: @Composable () -> Unit = {
        CompanionApp()
    }

    /**
     * companionApp is read only when this lambda runs, so it is wrapped in PulseTimeTheme at
     * composition time.
     */
    @JvmField
    val themedCompanionApp: @Composable () -> Unit = {
        PulseTimeTheme(content = companionApp)
    }

    /**
     * Each label takes RowScope as its receiver so it fits the content slot of Button.
     */
    @JvmField
    val homeLabel: @Composable RowScope.() -> Unit = {
        Text(text = "← Home")
    }

    @JvmField
    val stopLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Stop")
    }

    @JvmField
    val tryAgainLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Try again")
    }

    @JvmField
    val openPracticeLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Open practice")
    }

    @JvmField
    val playTestPatternLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Play test pattern on watch")
    }

    @JvmField
    val playLayeredLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Play layered example on watch")
    }

    @JvmField
    val playEvenStrengthLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Play even-strength example")
    }

    /**
     * 3:42 is the hour and minute that the guide example buttons send to play.
     */
    @JvmField
    val playWithoutTicksLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Play 3:42 without exact ticks")
    }

    @JvmField
    val playWithTicksLabel: @Composable RowScope.() -> Unit = {
        Text(text = "Play 3:42 with exact ticks")
    }
}
