/*
 * Copies each emitted do-not-disturb state onto the group disturb switch, and skips it while the
 * fragment's bindings are null.
 */
package com.meldatra.ui.chat.groupDetail

import kotlinx.coroutines.flow.FlowCollector

class DisturbSwitchCollector(val fragment: GroupDetailFragment) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        handleDisturbChanged(value)
    }

    private fun handleDisturbChanged(state: Boolean) {
        fragment.bindings?.cfbGroupDisturb?.setSwitchChecked(state)
    }
}
