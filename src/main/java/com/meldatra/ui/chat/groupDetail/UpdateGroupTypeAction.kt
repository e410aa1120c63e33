/*
 * Runs one group type update by calling the repository, sending upstream errors to
 * UpdateGroupTypeErrorHandler and responses to UpdateGroupTypeResponseCollector, so both end as
 * pairs on _updateGroupTypeResponse.
 */
package com.meldatra.ui.chat.groupDetail

import com.meldatra.core.entity.kotlin.RequestUpdateGroupType
import kotlinx.coroutines.flow.catch
import timber.log.Timber

/**
 * 更新群组类型的操作类
 */
class UpdateGroupTypeAction(
    private val groupId: Long,
    private val type: Int,
    private val viewModel: GroupDetailViewModel
) {
    suspend fun invoke() {
        try {
            viewModel.networkRepository.updateGroupType(RequestUpdateGroupType(groupId, type))
                .catch(
                    UpdateGroupTypeErrorHandler(viewModel)::invoke
                )
                .collect(
                    UpdateGroupTypeResponseCollector(viewModel, type)
                )
        } catch (e: Exception) {
            // Covers exceptions that catch does not, such as ones thrown by the collector or while
            // building the flow.
            Timber.e(e, "Failed to update group type")
            viewModel._updateGroupTypeResponse.emit(Pair(false, "更新群組類型失敗：${e.message}"))
        }
    }
}
