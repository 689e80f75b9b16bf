package com.norveren.pulsetime.wear

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.wear.compose.material3.Text

internal object ComposableSingletonsTrainingScreen {
    val `lambda-1`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.play_sample)) }

    /**
     * Same text as lambda-1 but a separate instance; editing one label leaves the other button
     * unchanged.
     */
    val `lambda-2`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.play_sample)) }

    val `lambda-3`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.back)) }

    /**
     * Literal text, not a resource.
     */
    val `lambda-4`: @Composable RowScope.() -> Unit = { Text("Finish training") }

    val `lambda-5`: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.back)) }
}
