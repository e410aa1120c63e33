/*
 * Collects status and message pairs from an API response flow and reports only failures, showing
 * the message as an error snackbar on the fragment's activity; a true flag shows nothing.
 */
package com.meldatra.ui.chat.groupDetail

import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import kotlinx.coroutines.flow.FlowCollector
import kotlin.Pair

/** Shows API error snackbar. */
class ApiErrorCollector(private val fragment: GroupDetailFragment) : FlowCollector<Pair<Boolean, String>> {

    override suspend fun emit(value: Pair<Boolean, String>) {
        if (!value.first) {
            SnackbarHelper.show(fragment.requireActivity(), value.second, SnackType.ERROR)
        }
    }
}
