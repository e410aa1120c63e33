package com.meldatra.ui.chat.groupDetail

import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds no state, so one shared instance serves every fragment.
 */
object LoadingCollector : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        handleLoadingChanged(value)
    }

    private fun handleLoadingChanged(loading: Boolean) {
        // Loading state is collected but not shown
    }
}
