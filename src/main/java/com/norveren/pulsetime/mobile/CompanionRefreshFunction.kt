package com.norveren.pulsetime.mobile

import kotlin.jvm.internal.AdaptedFunctionReference

/**
 * Adapts refresh, which returns a Job, to a Function0 whose invoke returns Unit; the Job is discarded.
 */
internal class CompanionRefreshFunction(viewModel: Any?) : AdaptedFunctionReference(
    0,
    viewModel,
    CompanionViewModel::class.java,
    "refresh",
    "refresh()Lkotlinx/coroutines/Job;",
    8,
),
    Function0<Any?> {
    override fun invoke() {
        (this.receiver as CompanionViewModel).refresh()
    }
}
