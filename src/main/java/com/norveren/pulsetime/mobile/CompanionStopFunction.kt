/*
 * Wraps the view model's stopPlayback as a no-argument function reference; invoke casts the bound
 * receiver and calls it.
 */
package com.norveren.pulsetime.mobile

import kotlin.jvm.internal.FunctionReferenceImpl

internal class CompanionStopFunction(viewModel: Any?) : FunctionReferenceImpl(
    0,
    viewModel,
    CompanionViewModel::class.java,
    "stopPlayback",
    "stopPlayback()V",
    0,
),
    Function0<Any?> {
    override fun invoke() {
        return (this.receiver as CompanionViewModel).stopPlayback()
    }
}
