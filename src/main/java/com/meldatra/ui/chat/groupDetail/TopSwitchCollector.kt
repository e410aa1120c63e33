/*
 * Sets the group top switch to each emitted state, and ignores emissions while the fragment's
 * bindings are null.
 */
package com.meldatra.ui.chat.groupDetail

import kotlinx.coroutines.flow.FlowCollector

class TopSwitchCollector(val fragment: GroupDetailFragment) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        handleTopChanged(value)
    }

    private fun handleTopChanged(state: Boolean) {
        fragment.bindings?.cfbGroupTop?.setSwitchChecked(state)
    }
}
