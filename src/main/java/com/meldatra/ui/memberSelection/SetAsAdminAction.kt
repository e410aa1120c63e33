/*
 * Asks the repository to give the first selected user the admin role in the view model's group.
 * The outcome is reported as a (success, message) pair on _apiResponse.
 */
package com.meldatra.ui.memberSelection

import kotlinx.coroutines.flow.catch
import timber.log.Timber

internal class SetAsAdminAction(
    private val viewModel: MemberSelectionViewModel,
    private val userIds: List<Long>
) {
    suspend fun run() {
        try {
            // Only the first id is used. An empty list reports a failure without any network call.
            val targetUserId = userIds.firstOrNull()

            if (targetUserId == null) {
                viewModel._apiResponse.emit(false to "請選擇用戶")
                return
            }

            viewModel.networkRepository.changeGroupUserRole(
                groupID = viewModel.groupId,
                userID = targetUserId,
                role = 9  // Admin role
            )
                .catch { e -> SetAsAdminErrorHandler(viewModel).handle(e) }
                .collect(SetAsAdminResultCollector(viewModel))

        } catch (e: Exception) {
            // The catch operator only handles errors from the upstream flow, so other exceptions
            // thrown in this method end up here.
            Timber.e(e, "Failed to set user as admin")
            viewModel._apiResponse.emit(false to "設置管理員失敗")
        }
    }
}
