/*
 * Calls stop on the view model when the Compose effect holding this result is disposed.
 */
package com.norveren.pulsetime.mobile

import androidx.compose.runtime.DisposableEffectResult

class CompanionDisposeResult(
    private val viewModel: CompanionViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.stop()
    }
}
