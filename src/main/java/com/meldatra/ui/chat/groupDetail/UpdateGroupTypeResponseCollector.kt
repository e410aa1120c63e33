/*
 * Handles each group type update response by publishing the success flag and message, and on
 * success writing type into the cached group info as joinType.
 */
package com.meldatra.ui.chat.groupDetail

import com.meldatra.core.entity.kotlin.BaseResponseData
import kotlinx.coroutines.flow.FlowCollector

class UpdateGroupTypeResponseCollector(
    private val viewModel: GroupDetailViewModel,
    private val type: Int
) : FlowCollector<BaseResponseData> {
    
    override suspend fun emit(value: BaseResponseData) {
        viewModel._updateGroupTypeResponse.emit(Pair(value.isSuccess, value.msg ?: ""))
        // 如果成功，同时更新 _groupInfo
        if (value.isSuccess) {
            // Nothing changes when the cached info or its groupData is null; the copies are
            // assigned back rather than mutated in place.
            viewModel._groupInfo.value?.let { info ->
                info.groupData?.let { groupData ->
                    val updatedGroupData = groupData.copy(joinType = type)
                    val updatedGroupInfo = info.copy(groupData = updatedGroupData)
                    viewModel._groupInfo.value = updatedGroupInfo
                }
            }
        }
    }
}
