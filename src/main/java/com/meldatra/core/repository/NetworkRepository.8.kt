package com.meldatra.core.repository

import com.meldatra.core.api.NetworkService
import com.meldatra.core.api.handleApiResponse
import com.meldatra.core.api.retryOnCertainErrors
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.RequestFriendApplication
import com.meldatra.core.entity.kotlin.RequestGroupJoinApplication
import com.meldatra.core.entity.kotlin.RequestPhoneRegister
import com.meldatra.core.entity.kotlin.RequestReadAllGroupChat
import com.meldatra.core.entity.kotlin.RequestReadChat
import com.meldatra.core.entity.kotlin.RequestRemarkFriend
import com.meldatra.core.entity.kotlin.RequestRemoveFriendFromTag
import com.meldatra.core.entity.kotlin.RequestRemoveTagMember
import com.meldatra.core.entity.kotlin.ResponseLoginData
import com.meldatra.core.entity.kotlin.ResponseReadAllGroupChat
import com.meldatra.core.entity.kotlin.ResponseReadChat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Wraps the network service and exposes its calls as flows.
class NetworkRepository(
    private val networkService: NetworkService,
) {

    /**
     * Each flow here is cold: the request is sent only when the flow is collected, and again for
     * every new collector, so collect once per action.
     */
    fun phoneRegister(params: RequestPhoneRegister): Flow<ResponseLoginData> =
        flow {
            // retryOnCertainErrors(1) sits upstream of handleApiResponse, so it acts on the raw
            // call before the response is handled. Keep this order in every method.
            emit(networkService.phoneRegister(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    // 处理入群申请
    fun processGroupJoinApplication(
        groupId: Long,
        applicationId: Long,
        status: Int
    ): Flow<BaseResponseData> =
        flow {
            // status is forwarded unchanged; no value range is checked here.
            emit(
                networkService.processGroupJoinApplication(
                    RequestGroupJoinApplication(
                        groupId,
                        applicationId,
                        status
                    )
                )
            )
        }.retryOnCertainErrors(1).handleApiResponse()

    fun quitGroup(groupID: Long): Flow<BaseResponseData> =
        flow {
            emit(networkService.quitGroup(groupID))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun readAllChat(params: RequestReadChat): Flow<ResponseReadChat> =
        flow {
            emit(networkService.readAllChat(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun readAllGroupChat(params: RequestReadAllGroupChat): Flow<ResponseReadAllGroupChat> =
        flow {
            emit(networkService.readAllGroupChat(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    /**
     * readChat takes the same request type as readAllChat but calls a different endpoint.
     */
    fun readChat(params: RequestReadChat): Flow<ResponseReadChat> =
        flow {
            emit(networkService.readChat(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    /**
     * This calls rejectFriendApply, so it is only for friend applications. Group applications go
     * through processGroupJoinApplication.
     */
    fun rejectApplication(params: RequestFriendApplication): Flow<BaseResponseData> =
        flow {
            emit(networkService.rejectFriendApply(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun remarkFriend(params: RequestRemarkFriend): Flow<BaseResponseData> =
        flow {
            emit(networkService.remarkFriend(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun removeFriendFromTag(params: RequestRemoveFriendFromTag): Flow<BaseResponseData> =
        flow {
            emit(networkService.removeFriendFromTag(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun removeTagMember(params: RequestRemoveTagMember): Flow<BaseResponseData> =
        flow {
            emit(networkService.removeTagMember(params))
        }.retryOnCertainErrors(1).handleApiResponse()
}
