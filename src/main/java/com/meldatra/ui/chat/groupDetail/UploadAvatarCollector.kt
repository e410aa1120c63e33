/*
 * Shows every avatar upload result as a snackbar, with the flag choosing success or error styling,
 * so successes are reported as well as failures.
 */
package com.meldatra.ui.chat.groupDetail

import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlin.Pair

/** Shows upload avatar result as snackbar. */
class UploadAvatarCollector(
    private val fragment: GroupDetailFragment,
) : FlowCollector<Pair<Boolean, String>> {

    override suspend fun emit(value: Pair<Boolean, String>) {
        if (value.first) {
            SnackbarHelper.show(fragment.requireContext(), value.second, SnackType.SUCCESS)
        } else {
            SnackbarHelper.show(fragment.requireContext(), value.second, SnackType.ERROR)
        }
    }
}
