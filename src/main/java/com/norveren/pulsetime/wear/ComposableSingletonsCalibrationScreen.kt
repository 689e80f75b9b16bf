/*
 * Keeps the calibration screen's button labels as shared lambdas, created once and reused on every
 * recomposition.
 */
package com.norveren.pulsetime.wear

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.wear.compose.material3.Text

internal object ComposableSingletonsCalibrationScreen {
    /**
     * The RowScope receiver fits a button content slot, and the text is looked up from resources
     * at each composition.
     */
    val playSampleLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.play_sample)) }

    val backLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.back)) }
}
