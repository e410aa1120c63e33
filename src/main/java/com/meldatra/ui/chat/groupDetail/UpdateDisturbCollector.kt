/*
 * Shows each disturb update result as a snackbar with the pair's second value as the message. A
 * true first value gives a success snackbar, and false gives an error snackbar.
 */
package com.meldatra.ui.chat.groupDetail

import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import kotlinx.coroutines.flow.FlowCollector

class UpdateDisturbCollector(val fragment: GroupDetailFragment) :
    FlowCollector<Pair<Boolean, String>> {

    override suspend fun emit(value: Pair<Boolean, String>) {
        handleDisturbResponse(value)
    }

    private fun handleDisturbResponse(value: Pair<Boolean, String>) {
        // requireContext throws if the fragment is not attached when a result arrives.
        SnackbarHelper.show(
            context = fragment.requireContext(),
            message = value.second,
            type = if (value.first) SnackType.SUCCESS else SnackType.ERROR
        )

        // Revert the switch when the update failed
        if (!value.first) {
            fragment.bindings?.let {
                // Inverts whatever the switch shows now, so checked becomes unchecked after a
                // failed attempt. This is skipped when bindings are null.
                it.cfbGroupDisturb.setSwitchChecked(!it.cfbGroupDisturb.isSwitchChecked())
            }
        }
    }
}
