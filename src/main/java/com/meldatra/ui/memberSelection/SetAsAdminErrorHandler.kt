/*
 * Reports a flow failure as unsuccessful, using the exception message or a fixed fallback.
 */
package com.meldatra.ui.memberSelection

internal class SetAsAdminErrorHandler(
    private val viewModel: MemberSelectionViewModel
) {
    suspend fun handle(e: Throwable) {
        viewModel._apiResponse.emit(false to (e.message ?: "設置管理員失敗"))
    }
}
