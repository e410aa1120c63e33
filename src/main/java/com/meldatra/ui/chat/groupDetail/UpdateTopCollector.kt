/*
 * Reports each top update result as a snackbar and, on failure, flips the top switch back, undoing
 * the toggle shown before the result arrived.
 */
package com.meldatra.ui.chat.groupDetail

import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlin.Pair

/** Shows update top result and reverts toggle on error. */
class UpdateTopCollector(
    private val fragment: GroupDetailFragment,
) : FlowCollector<Pair<Boolean, String>> {

    override suspend fun emit(value: Pair<Boolean, String>) {
        SnackbarHelper.show(
            fragment.requireContext(),
            value.second,
            if (value.first) SnackType.SUCCESS else SnackType.ERROR,
        )
        if (!value.first) {
            // If the view bindings are gone, the switch is left untouched.
            fragment.bindings?.let { binding ->
                val checked = !binding.cfbGroupTop.isSwitchChecked()
                binding.cfbGroupTop.setSwitchChecked(checked)
            }
        }
    }
}
