/*
 * On a successful invite response, it records the invited ids in the repository's invitedUserIds
 * and then adds them to the call. A failed response is only logged.
 */
package com.meldatra.core.call.data.repository

import com.meldatra.core.entity.kotlin.BaseResponseData
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

internal class InviteMembersCollector(
    private val invitedUsers: List<Long>,
    private val repository: CallRepositoryImpl,
    private val callId: Long
) : FlowCollector<BaseResponseData> {

    override suspend fun emit(response: BaseResponseData) {
        if (response.isSuccess) {
            Timber.d("成功邀請 ${invitedUsers.size} 位成員")

            // ✅ 將新邀請的成員添加到參與者列表
            repository.invitedUserIds.value = repository.invitedUserIds.value + invitedUsers

            // ✅ 將新邀請的成員加入通話
            repository.addInvitedParticipantsToCall(invitedUsers, callId)
        } else {
            Timber.e("邀請成員失敗: ${response.msg}")
        }
    }
}
