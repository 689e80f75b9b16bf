/*
 * Holds the training screen's button labels as shared lambdas, created once and reused. They cover
 * sample, back and finish buttons, and all but one read string resources.
 */
package com.norveren.pulsetime.wear

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.wear.compose.material3.Text

internal object ComposableSingletonsTrainingScreen {
    val lessonSampleLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.play_sample)) }

    /**
     * Same text as lessonSampleLabel but a separate instance; editing one label leaves the other
     * button unchanged.
     */
    val quizSampleLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.play_sample)) }

    val backLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.back)) }

    /**
     * This is the only label here given as a fixed literal, so it shows the same text in every
     * locale.
     */
    val finishTrainingLabel: @Composable RowScope.() -> Unit = { Text("Finish training") }

    /**
     * Shows the same resource text as backLabel but is a separate lambda, so the two back buttons
     * can be given different labels.
     */
    val alternateBackLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.back)) }
}
