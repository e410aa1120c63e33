package com.meldatra.core.repository

import com.meldatra.core.api.NetworkService
import com.meldatra.core.api.handleApiResponse
import com.meldatra.core.api.retryOnCertainErrors
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.RequestSendBatchMessage
import com.meldatra.core.entity.kotlin.RequestSendChat
import com.meldatra.core.entity.kotlin.RequestSendGroupChat
import com.meldatra.core.entity.kotlin.RequestUpdateDeviceToken
import com.meldatra.core.entity.kotlin.RequestUpdateGroup
import com.meldatra.core.entity.kotlin.RequestUpdateGroupAllBan
import com.meldatra.core.entity.kotlin.ResponseLoginData
import com.meldatra.core.entity.kotlin.ResponseSearchGroupInfo
import com.meldatra.core.entity.kotlin.ResponseSearchSession
import com.meldatra.core.entity.kotlin.ResponseSearchUser
import com.meldatra.core.entity.kotlin.ResponseSendChat
import com.meldatra.core.entity.kotlin.ResponseSendGroupChat
import com.meldatra.core.entity.kotlin.SSOLoginRequest
import com.meldatra.core.utils.CacheUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class NetworkRepository private constructor(
    private val networkService: NetworkService) {

    /**
     * Production path uses the shared service; the private constructor takes any NetworkService.
     */
    internal constructor() : this(NetworkService.getService())


    /**
     * 查询消息
     */
    fun searchChatMessages(
        keyword: String,
        chatSessionID: Long,
        groupID: Long
    ): Flow<ResponseSearchSession> {
        // The flow is cold: no request is sent until it is collected, and each new collection
        // sends a new request.
        return flow {
            emit(networkService.searchChatMessages(keyword, chatSessionID, groupID))
        }.retryOnCertainErrors(1).handleApiResponse()
    }

    /**
     * 查询群组
     */
    fun searchGroupList(keyword: String): Flow<ResponseSearchGroupInfo> {
        return flow {
            emit(networkService.searchGroupList(keyword))
        }.retryOnCertainErrors(1).handleApiResponse()
    }

    /**
     * 查找用户
     */
    fun searchUser(keyword: String): Flow<ResponseSearchUser> {
        return flow {
            emit(networkService.searchUser(keyword))
        }.retryOnCertainErrors(1).handleApiResponse()
    }

    /**
     * 批量发送会话消息
     */
    fun sendBatchMessage(request: RequestSendBatchMessage): Flow<BaseResponseData> {
        // No count is passed, so the default of retryOnCertainErrors applies here.
        return flow {
            emit(networkService.sendBatchMessage(request))
        }.retryOnCertainErrors().handleApiResponse()
    }

    /**
     * HTTP发送消息
     */
    suspend fun sendChatViaApi(params: RequestSendChat): Flow<ResponseSendChat> {
        // Passes 0 to retryOnCertainErrors, unlike the lookups here that pass 1. Keep the count in
        // mind before raising it, since each retry would send this message request again.
        return flow {
            emit(networkService.sendChat(params))
        }.retryOnCertainErrors(0).handleApiResponse()
    }

    /**
     * HTTP发送群聊消息
     */
    suspend fun sendGroupChatViaApi(params: RequestSendGroupChat): Flow<ResponseSendGroupChat> {
        // Same retry count of 0 as sendChatViaApi.
        return flow {
            emit(networkService.sendGroupChat(params))
        }.retryOnCertainErrors(0).handleApiResponse()
    }


    /**
     * SSO登录
     */
    fun ssoLogin(ssoToken: String): Flow<ResponseLoginData> {
        return flow {
            emit(networkService.ssoLogin(SSOLoginRequest(ssoToken)))
        }.retryOnCertainErrors(1).handleApiResponse()
    }

    /**
     * 移交群组
     * @param groupID Long
     * @param userID Long
     */
    fun transferGroupOwnership(
        groupID: Long,
        userID: Long
    ): Flow<BaseResponseData> {
        return flow {
            emit(networkService.transferGroupOwnership(groupID, userID))
        }.retryOnCertainErrors(1).handleApiResponse()
    }


    /**
     * 编辑会话
     */
    fun updateChatSession(
        chatSessionID: Long, readDelete: Int, autoDeleteTime: Int
    ): Flow<BaseResponseData> {
        return flow {
            emit(networkService.updateChatSession(chatSessionID, readDelete, autoDeleteTime))
        }.retryOnCertainErrors(1).handleApiResponse()
    }


    /**
     * 更新设备token
     */
    fun updateDeviceToken(token: String): Flow<BaseResponseData> {

        // Built when this method is called, not when the flow is collected, so the user id and
        // token are read once here and every collection of the returned flow sends these same
        // values. deviceType and provider are fixed on every call.
        val param = RequestUpdateDeviceToken().apply {
            uid = CacheUtils.getUserId()
            this.token = CacheUtils.getString("token")
            dToken = token
            deviceType = 0
            provider = 1
        }

        return flow {
            emit(networkService.updateDeviceToken(param))
        }.retryOnCertainErrors(1).handleApiResponse()
    }

    /**
     * 更新群组设置
     */
    fun updateGroup(params: RequestUpdateGroup): Flow<BaseResponseData> {
        return flow {
            emit(networkService.updateGroup(params))
        }.retryOnCertainErrors(1).handleApiResponse()
    }

    /**
     * 更新群组全体禁言设置
     */
    fun updateGroupAllBan(groupID: Long, allBan: Int): Flow<BaseResponseData> {
        return flow {
            emit(networkService.updateGroupAllBan(RequestUpdateGroupAllBan(groupID, allBan)))
        }.retryOnCertainErrors(1).handleApiResponse()
    }



}
