/*
 * Shows a failed exception's message to the user as an error snackbar on the VChatCore context;
 * exceptions with a null message show nothing.
 */
package com.meldatra.core.repository

import com.meldatra.core.core.VChatCore
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper

/**
 * 拉取群信息失败时，在界面上提示异常信息
 */
internal fun GroupInfoCacheRepository.reportFetchError(e: Exception) {
    val message = e.message
    if (message != null) {
        SnackbarHelper.show(VChatCore.getContext(), message, SnackType.ERROR)
    }
}
