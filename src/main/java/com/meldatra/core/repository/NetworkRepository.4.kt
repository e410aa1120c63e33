package com.meldatra.core.repository

import com.meldatra.core.api.NetworkService
import com.meldatra.core.api.handleApiResponse
import com.meldatra.core.api.model.GetAllChatSessionDataParams
import com.meldatra.core.api.retryOnCertainErrors
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.DeleteStickerRequest
import com.meldatra.core.entity.kotlin.ForwardMessageItem
import com.meldatra.core.entity.kotlin.ForwardMessageRequest
import com.meldatra.core.entity.kotlin.RequestAudioCallCmd
import com.meldatra.core.entity.kotlin.RequestDeleteFriend
import com.meldatra.core.entity.kotlin.RequestDeleteTags
import com.meldatra.core.entity.kotlin.RequestGetAudioCallToken
import com.meldatra.core.entity.kotlin.RequestSessionInfo
import com.meldatra.core.entity.kotlin.ResponseAllChatSession
import com.meldatra.core.entity.kotlin.ResponseAllSession
import com.meldatra.core.entity.kotlin.ResponseChatSessionList
import com.meldatra.core.entity.kotlin.ResponseForwardMessages
import com.meldatra.core.entity.kotlin.ResponseGetAudioCallToken
import com.meldatra.core.entity.kotlin.UrlItem
import com.meldatra.core.utils.CacheUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Every call returns a cold Flow, so no request is sent until the Flow is collected. Each one is
 * chained as retryOnCertainErrors followed by handleApiResponse, so handleApiResponse only sees
 * what comes out of the retry stage.
 */
class NetworkRepository @Inject constructor(
    private val networkService: NetworkService
) {
    fun dissolveGroup(groupID:Long): Flow<BaseResponseData> {
        return flow {
            val response = networkService.dissolveGroup(groupID = groupID)
            emit(response)
        }.retryOnCertainErrors(
            maxRetries = 1,
        )
            .handleApiResponse()
    }

    /**
     * Null lists are passed into the request unchanged, so an absent target or source stays null
     * rather than becoming an empty list.
     */
    fun forwardMessages(
        messages: List<ForwardMessageItem>?,
        collectIDs: List<Long>?,
        urls: List<UrlItem>?,
        userIDs: List<Long>?,
        groupIDs: List<Long>?,
        tagIDs: List<Long>?
    ): Flow<ResponseForwardMessages> {
        return flow {
            val req = ForwardMessageRequest(
                chatMsgList = messages,
                colledIDList = collectIDs,
                urlList = urls,
                toUIDList = userIDs,
                toGroupIDList = groupIDs,
                toTagIDList = tagIDs
            )
            val response = networkService.forwardMessages(req)
            emit(response)
        }.retryOnCertainErrors(
            maxRetries = 1,
        )
            .handleApiResponse()
    }


    fun getAllSessionData(sessionInfos: List<RequestSessionInfo>): Flow<ResponseAllSession> {
        return flow {
            val request = GetAllChatSessionDataParams(
                sessionList = sessionInfos
            )
            val response = networkService.getAllSessionData(request)
            emit(response)
        }.retryOnCertainErrors(
            maxRetries = 1,
        )
            .handleApiResponse()
    }

    /**
     * Session data and the session list use up to 5 retries. The other calls use 1, so moving a
     * call between these groups changes how long a failing request keeps trying.
     */
    fun getAllChatSessionData(sessionInfos: List<RequestSessionInfo>): Flow<ResponseAllChatSession> {
        return flow {
            val request = GetAllChatSessionDataParams(
                sessionList = sessionInfos
            )
            val response = networkService.getAllChatSessionData(request)
            emit(response)
        }.retryOnCertainErrors(
            maxRetries = 5,
        )
            .handleApiResponse()
    }

    fun getAllSessionList(): Flow<ResponseChatSessionList> {
        return flow {
            val request = BaseRequest()
            val response = networkService.getAllSessionList(request)
            emit(response)
        }.retryOnCertainErrors(
            maxRetries = 1,
        )
            .handleApiResponse()
    }


    fun getAllChatSessionList(): Flow<ResponseAllChatSession> {
        return flow {
            // Token and uid are read from CacheUtils when the flow body runs on collection, not
            // when this method is called.
            val request = com.meldatra.core.api.model.BaseParams(
                token = CacheUtils.getString("token"),
                uid = CacheUtils.getString("id")
            )
            val response = networkService.getAllChatSessionList(request)
            emit(response)
        }.retryOnCertainErrors(
            maxRetries = 5,
        )
            .handleApiResponse()
    }

    fun getAudioCallToken(
        toUserID:Long,
        chatSessionID:Long,
    ): Flow<ResponseGetAudioCallToken> {
        // The fromUserID conversion runs inside the flow, so a non-numeric cached "id" throws
        // NumberFormatException only on collection.
        return flow {
            // isGroupChat is true only when toUserID equals chatSessionID. Callers that start a
            // group call must pass the same value for both.
            val req = RequestGetAudioCallToken(
                toUserID = toUserID,
                fromUserID = CacheUtils.getString("id").toLong(),
                isGroupChat = toUserID == chatSessionID,
                platform = 0,
                chatSessionID = chatSessionID
            )
            val response = networkService.getAudioCallToken(req)
            emit(response)
        }.retryOnCertainErrors(
            maxRetries = 1,
        )
            .handleApiResponse()
    }
    /**
     * The cmd string is sent as given, with no check on it here.
     */
    fun getAudioCallCmd(
        cmd:String,
        userId:Long,
        chatSessionID:Long,
    ): Flow<BaseResponseData> {
        return flow {
            val req = RequestAudioCallCmd(
                cmd = cmd,
                toUserID = userId,
                chatSessionID = chatSessionID
            )
            val response = networkService.getAudioCallCmd(req)
            emit(response)
        }.retryOnCertainErrors(
            maxRetries = 1,
        )
            .handleApiResponse()
    }

    fun deleteFriend(
        params: RequestDeleteFriend,
    ): Flow<BaseResponseData> {
        return flow {
            val response = networkService.deleteFriend(params)
            emit(response)
        }.retryOnCertainErrors(
            maxRetries = 1,
        )
            .handleApiResponse()
    }

    fun deleteTags(
        params: RequestDeleteTags,
    ): Flow<BaseResponseData> {
        return flow {
            val response = networkService.deleteTags(params)
            emit(response)
        }.retryOnCertainErrors(
            maxRetries = 1,
        )
            .handleApiResponse()
    }

    fun deleteSticker(
        stickerIds: List<Int>,
    ): Flow<BaseResponseData> {
        // An empty stickerIds list still sends a request.
        return flow {
            val req = DeleteStickerRequest(
                stickerIDList = stickerIds,
            )
            val response = networkService.deleteSticker(req)
            emit(response)
        }.retryOnCertainErrors(
            maxRetries = 1,
        )
            .handleApiResponse()
    }
}
