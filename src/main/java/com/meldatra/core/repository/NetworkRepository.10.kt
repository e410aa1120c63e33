package com.meldatra.core.repository

import com.meldatra.core.api.NetworkService
import com.meldatra.core.api.handleApiResponse
import com.meldatra.core.api.retryOnCertainErrors
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.RequestGroupUserSetName
import com.meldatra.core.entity.kotlin.RequestNotificationSettingsData
import com.meldatra.core.entity.kotlin.RequestUpdateGroupCanAddFriend
import com.meldatra.core.entity.kotlin.RequestUpdateGroupImg
import com.meldatra.core.entity.kotlin.RequestUpdateGroupInfo
import com.meldatra.core.entity.kotlin.RequestUpdateGroupName
import com.meldatra.core.entity.kotlin.RequestUpdateGroupType
import com.meldatra.core.entity.kotlin.RequestUpdateNickName
import com.meldatra.core.entity.kotlin.RequestUpdatePassword
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Update requests for groups, nicknames, notification settings and passwords,
// each sent through the network service and wrapped in a flow.
class NetworkRepository(private val networkService: NetworkService) {

    /**
     * Cold flow: the password request is sent only when the flow is collected, and again on every
     * new collection, so collect it once per change.
     */
    fun updatePassword(params: RequestUpdatePassword): Flow<BaseResponseData> =
        flow {
            // Each run emits once. retryOnCertainErrors wraps this block, so any retry it makes
            // re-sends the same params, and handleApiResponse runs after it.
            emit(networkService.updatePassword(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    /**
     * Every update below uses the same builder, retry argument of 1 and handler order as
     * updatePassword. Keep them matched when changing one.
     */
    fun updateGroupName(params: RequestUpdateGroupName): Flow<BaseResponseData> =
        flow {
            emit(networkService.updateGroupName(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun updateGroupImg(params: RequestUpdateGroupImg): Flow<BaseResponseData> =
        flow {
            emit(networkService.updateGroupImg(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun updateGroupInfo(params: RequestUpdateGroupInfo): Flow<BaseResponseData> =
        flow {
            emit(networkService.updateGroupInfo(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun updateGroupType(params: RequestUpdateGroupType): Flow<BaseResponseData> =
        flow {
            emit(networkService.updateGroupType(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun updateNotificationSettings(params: RequestNotificationSettingsData): Flow<BaseResponseData> =
        flow {
            emit(networkService.updateNotificationSettings(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun updateNickName(params: RequestUpdateNickName): Flow<BaseResponseData> =
        flow {
            emit(networkService.updateNickName(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun updateGroupUserSetName(params: RequestGroupUserSetName): Flow<BaseResponseData> =
        flow {
            emit(networkService.updateGroupUserSetName(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun updateGroupCanAddFriend(params: RequestUpdateGroupCanAddFriend): Flow<BaseResponseData> =
        flow {
            emit(networkService.updateGroupCanAddFriend(params))
        }.retryOnCertainErrors(1).handleApiResponse()
}
