package com.meldatra.ui.chat.groupDetail

class GroupInfoErrorHandler {
    /**
     * Emits on no flow, so observers never hear about this failure.
     */
    suspend fun handleError(error: Throwable) {
        // Errors while fetching group info are ignored
    }
}
