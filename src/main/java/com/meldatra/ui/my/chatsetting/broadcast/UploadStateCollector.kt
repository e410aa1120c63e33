package com.meldatra.ui.my.chatsetting.broadcast

import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

/**
 * Collects upload state events: logs while uploading and shows an error snackbar on failure.
 */
class UploadStateCollector(private val broadcast: BroadcastMessageFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A value that is not a UiResult throws before any branch runs.
        val state = value as UiResult<*>
        when (state) {
            is UiResult.Idle -> {
                // Idle is treated as the uploading state and is only logged.
                Timber.d("Uploading file...")
            }
            is UiResult.Error -> {
                val snackbarHelper = SnackbarHelper
                // requireContext throws when detached; this runs only while the view is STARTED,
                // so the fragment is attached.
                val context = broadcast.requireContext()
                val message = state.message
                val snackType = SnackType.ERROR
                snackbarHelper.show(context, message, snackType)
            }
            else -> {
                // no-op for Success or other states
            }
        }
    }
}
