package com.meldatra.core.repository

import com.meldatra.core.api.NetworkService
import com.meldatra.core.api.handleApiResponse
import com.meldatra.core.api.retryOnCertainErrors
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.RequestGetGroupAudioCallToken
import com.meldatra.core.entity.kotlin.RequestGroupInfo
import com.meldatra.core.entity.kotlin.RequestKickOutGroup
import com.meldatra.core.entity.kotlin.RequestMarkAllRead
import com.meldatra.core.entity.kotlin.RequestPhoneLoginData
import com.meldatra.core.entity.kotlin.ResponseIsSetPassword
import com.meldatra.core.entity.kotlin.ResponseLoginData
import com.meldatra.core.entity.kotlin.ResponseMarkAllRead
import com.meldatra.core.entity.kotlin.ResponseVerifiedFriendSetting
import com.meldatra.core.entity.kotlin.ResponseVersion
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Each method returns a cold flow, so the service call runs only when the flow is collected, and
 * again on every new collection.
 */
class NetworkRepository(private val networkService: NetworkService) {

    fun getVerifiedFriendSetting(
        params: BaseRequest
    ): Flow<ResponseVerifiedFriendSetting> = flow {
        emit(networkService.getVerifiedFriendSetting(params))
    }.retryOnCertainErrors(1).handleApiResponse()

    fun getVersion(): Flow<ResponseVersion> = flow {
        emit(networkService.getVersion())
    }.retryOnCertainErrors(1).handleApiResponse()

    fun inviteToGroupAudioCall(
        groupID: Long,
        inviteUserIDs: List<Int>
    ): Flow<BaseResponseData> = flow {
        // The request is built inside the flow block, so each retry rebuilds it from the same
        // arguments.
        val token = RequestGetGroupAudioCallToken(
            groupID,
            inviteUserIDs
        )
        emit(networkService.inviteToGroupAudioCall(token))
    }.retryOnCertainErrors(1).handleApiResponse()

    fun isSetPassWord(params: BaseRequest): Flow<ResponseIsSetPassword> = flow {
        emit(networkService.isSetPassWord(params))
    }.retryOnCertainErrors().handleApiResponse()


    fun joinGroup(
        params: RequestGroupInfo
    ): Flow<BaseResponseData> = flow {
        // Passes 5 to retryOnCertainErrors, while the other calls here pass 1 and isSetPassWord
        // uses its default.
        emit(networkService.joinGroup(params))
    }.retryOnCertainErrors(5).handleApiResponse()

    fun kickOutGroup(params: RequestKickOutGroup): Flow<BaseResponseData> = flow {
        emit(networkService.kickOutGroup(params))
    }.retryOnCertainErrors(1).handleApiResponse()

    fun logout(): Flow<BaseResponseData> = flow {
        // This is the only call not chained through handleApiResponse, so collectors get the
        // emitted BaseResponseData as the service returned it.
        val request = BaseRequest()
        emit(networkService.logout(request))
    }.retryOnCertainErrors(1)

    fun markAllRead(
        chatSessionIds: List<Long>,
        groupIds: List<Long>
    ): Flow<ResponseMarkAllRead> =
        flow {
            val read = RequestMarkAllRead(
                chatSessionIds,
                groupIds
            )
            emit(networkService.markAllRead(read))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun phoneLogin(params: RequestPhoneLoginData): Flow<ResponseLoginData> = flow {
        emit(networkService.phoneLogin(params))
    }.retryOnCertainErrors(1).handleApiResponse()

}
