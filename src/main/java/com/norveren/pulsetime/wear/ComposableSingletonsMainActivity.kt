/*
 * Holds the main activity's five button labels as shared composable lambdas. Each is built once in
 * the object, so a button given one sees the same instance on every recomposition.
 */
package com.norveren.pulsetime.wear

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.wear.compose.material3.Text

internal object ComposableSingletonsMainActivity {
    /**
     * Each label reads its string resource when composed, so the shown text follows the current
     * locale.
     */
    val gotItLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.got_it)) }

    val tellTimeLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.tell_time)) }

    val calibrationLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.calibration)) }

    val trainingLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.training)) }

    val precisionLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.precision)) }
}
