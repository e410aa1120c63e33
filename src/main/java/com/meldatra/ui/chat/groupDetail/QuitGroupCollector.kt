/*
 * Handles each quit-group result as dissolving does: the message appears as a success or error
 * snackbar chosen by the flag, and only on success does navigation pop back to news.
 */
package com.meldatra.ui.chat.groupDetail

import androidx.navigation.fragment.findNavController
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.ResourceIds
import kotlinx.coroutines.flow.FlowCollector
import kotlin.Pair

/** Shows quit result and pops to news on success. */
class QuitGroupCollector(
    private val fragment: GroupDetailFragment,
) : FlowCollector<Pair<Boolean, String>> {

    override suspend fun emit(value: Pair<Boolean, String>) {
        val (success, message) = value
        SnackbarHelper.show(
            fragment.requireContext(),
            message,
            if (success) SnackType.SUCCESS else SnackType.ERROR,
        )
        if (success) {
            // False leaves the news destination in place as the new top.
            fragment.findNavController().popBackStack(ResourceIds.newsFragment, false)
        }
    }
}
