/*
 * Shows each group type update result as a snackbar with the pair's second value as the message.
 * The type is success when the first value is true and error otherwise.
 */
package com.meldatra.ui.chat.groupDetail

import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import kotlinx.coroutines.flow.FlowCollector

class UpdateGroupTypeCollector(val fragment: GroupDetailFragment) :
    FlowCollector<Pair<Boolean, String>> {

    override suspend fun emit(value: Pair<Boolean, String>) {
        handleGroupTypeResponse(value)
    }

    private fun handleGroupTypeResponse(value: Pair<Boolean, String>) {
        SnackbarHelper.show(
            context = fragment.requireContext(),
            message = value.second,
            type = if (value.first) SnackType.SUCCESS else SnackType.ERROR
        )
    }
}
