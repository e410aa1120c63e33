package com.meldatra.core.repository

import com.meldatra.core.api.NetworkService
import com.meldatra.core.api.handleApiResponse
import com.meldatra.core.api.retryOnCertainErrors
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.RequestCheckPassword
import com.meldatra.core.entity.kotlin.RequestCheckPhoneCode
import com.meldatra.core.entity.kotlin.RequestCreateChatSession
import com.meldatra.core.entity.kotlin.RequestDeleteBatchMessages
import com.meldatra.core.entity.kotlin.RequestDeleteBlackList
import com.meldatra.core.entity.kotlin.RequestDeleteCollects
import com.meldatra.core.entity.kotlin.RequestTag
import com.meldatra.core.entity.kotlin.ResponseCheckGroupAudioCall
import com.meldatra.core.entity.kotlin.ResponseCheckPhoneCode
import com.meldatra.core.entity.kotlin.ResponseCreateChatSession
import com.meldatra.core.entity.kotlin.ResponseCreateGroup
import com.meldatra.core.entity.kotlin.ResponseCreateTag
import com.meldatra.core.entity.kotlin.ResponseFriendList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Flow-returning API calls for checking, creating and deleting items, each wrapped
// with retry and response handling.
class NetworkRepository(
    private val networkService: NetworkService,
) {
    /**
     * Each method returns a cold flow. The request is sent only when the flow is collected, and
     * each separate collection sends it again. retryOnCertainErrors sits upstream of
     * handleApiResponse, so it wraps the raw service call inside the flow block.
     */
    fun checkGroupAudioCall(): Flow<ResponseCheckGroupAudioCall> =
        flow {
            // A new BaseRequest is built on every collection, so collections never share one.
            emit(networkService.checkGroupAudioCall(BaseRequest()))
        }.retryOnCertainErrors(1).handleApiResponse()

    /**
     * This call and deleteBatchMessages use the default argument of retryOnCertainErrors. Every
     * other method here passes 1.
     */
    fun checkPassword(params: RequestCheckPassword): Flow<BaseResponseData> =
        flow {
            emit(networkService.checkPassword(params))
        }.retryOnCertainErrors().handleApiResponse()

    fun checkPhoneCode(params: RequestCheckPhoneCode): Flow<ResponseCheckPhoneCode> =
        flow {
            emit(networkService.checkPhoneCode(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun createChatSession(params: RequestCreateChatSession): Flow<ResponseCreateChatSession> =
        flow {
            emit(networkService.createChatSession(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    /**
     * userIds goes to the service as given, so an empty list is forwarded unchanged.
     */
    fun createGroup(
        groupName: String,
        info: String,
        groupImg: String,
        joinType: Int,
        userIds: List<Long>
    ): Flow<ResponseCreateGroup> =
        flow {
            emit(networkService.createGroup(groupName, info, groupImg, joinType, userIds))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun createTag(params: RequestTag): Flow<ResponseCreateTag> =
        flow {
            emit(networkService.createTag(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun deleteBatchMessages(request: RequestDeleteBatchMessages): Flow<BaseResponseData> =
        flow {
            emit(networkService.deleteBatchMessages(request))
        }.retryOnCertainErrors().handleApiResponse()

    fun deleteBlackList(params: RequestDeleteBlackList): Flow<ResponseFriendList> =
        flow {
            emit(networkService.deleteBlackList(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun deleteCollect(params: RequestDeleteCollects): Flow<BaseResponseData> =
        flow {
            emit(networkService.deleteCollects(params))
        }.retryOnCertainErrors(1).handleApiResponse()

}
