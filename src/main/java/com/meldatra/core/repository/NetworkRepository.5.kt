package com.meldatra.core.repository

import com.meldatra.core.api.NetworkService
import com.meldatra.core.api.handleApiResponse
import com.meldatra.core.api.retryOnCertainErrors
import com.meldatra.core.config.Config
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.RequestChatSessionInfo
import com.meldatra.core.entity.kotlin.RequestGetBatchMessageHistory
import com.meldatra.core.entity.kotlin.RequestGetDeleteChat
import com.meldatra.core.entity.kotlin.RequestGetFriendChatList
import com.meldatra.core.entity.kotlin.RequestGroupInfo
import com.meldatra.core.entity.kotlin.RequestSearchSession
import com.meldatra.core.entity.kotlin.ResponseBatchMessageHistory
import com.meldatra.core.entity.kotlin.ResponseBlackList
import com.meldatra.core.entity.kotlin.ResponseChatSessionByIdInfo
import com.meldatra.core.entity.kotlin.ResponseCollectList
import com.meldatra.core.entity.kotlin.ResponseCountry
import com.meldatra.core.entity.kotlin.ResponseDeleteChat
import com.meldatra.core.entity.kotlin.ResponseEmote
import com.meldatra.core.entity.kotlin.ResponseGroupChatList
import com.meldatra.core.entity.kotlin.ResponseSearchSession
import com.meldatra.core.entity.kotlin.ResponseServerUrlList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class NetworkRepository(
    val networkService: NetworkService,
    private val blacklistCacheRepository: BlacklistCacheRepository,
    private val collectCacheRepository: CollectCacheRepository
) {

    fun getBatchMessageHistory(request: RequestGetBatchMessageHistory): Flow<ResponseBatchMessageHistory> {
        // The flow is cold, so each collection sends a new request.
        val rawFlow = flow {
            val response = networkService.getBatchMessageHistory(request)
            // A missing body is turned into an exception, so the flow fails instead of emitting
            // null, and the retry and handleApiResponse stages see that failure.
            val body = response.body() ?: throw Exception("Empty response body")
            emit(body)
        }
        val retryFlow = rawFlow.retryOnCertainErrors(1)
        // flowOn applies to the stages above it, so the network call and the retry run on the IO
        // dispatcher whatever context the collector uses.
        return handleApiResponse(retryFlow).flowOn(Dispatchers.IO)
    }

    /**
     * Served from the blacklist cache, not the network; filterNotNull drops null emissions, so
     * collectors see only loaded values.
     */
    fun getBlackList(params: BaseRequest): Flow<ResponseBlackList> =
        blacklistCacheRepository.getBlacklistAsResponse()
            .filterNotNull()

    /**
     * A plain suspend call with no retry or response handling, so any failure is thrown to the
     * caller.
     */
    suspend fun getChat(params: RequestGetFriendChatList): ResponseGroupChatList =
        networkService.getChat(params)

    fun getChatInfo(chatSessionID: Long): Flow<ResponseChatSessionByIdInfo> =
        handleApiResponse(flow {
            emit(
                networkService.getChatSessionById(
                    RequestChatSessionInfo(chatSessionID)
                )
            )
        }.retryOnCertainErrors(1))

    fun getChatSearchResult(keyword: String): Flow<ResponseSearchSession> =
        handleApiResponse(flow {
            emit(networkService.getChatSearchResult(RequestSearchSession(keyword)))
        }.retryOnCertainErrors(1))

    fun getCollects(): Flow<ResponseCollectList> =
        collectCacheRepository.getCollectsAsResponse()
            .filterNotNull()


    fun getCountryList(): Flow<ResponseCountry> {
        val flow = flow {
            emit(networkService.getCountryList())
        }
        return handleApiResponse(flow.retryOnCertainErrors(1))
    }

    fun getDeleteChat(params: RequestGetDeleteChat): Flow<ResponseDeleteChat> {
        val flow = flow {
            emit(networkService.getDeleteChat(params))
        }

        return handleApiResponse(flow.retryOnCertainErrors(1))
    }


    fun getDeleteGroupChat(params: RequestGroupInfo): Flow<ResponseDeleteChat> {
        val flow = flow {
            emit(networkService.getDeleteGroupChat(params))
        }

        return handleApiResponse(flow.retryOnCertainErrors(1))
    }


    fun getDynamicUrl(): Flow<ResponseServerUrlList> {
        val flow = flow {
            emit(
                networkService.getDynamicUrl(
                    Config.GET_SERVER_URL_LIST,
                    Config.DYNAMIC_URL_ACCESS_TOKEN
                )
            )
        }
        // This flow is not wrapped in handleApiResponse, so collectors get the service response as
        // it is.
        return flow.retryOnCertainErrors(1)
    }

    fun getEmote(cid: Long): Flow<ResponseEmote> {
        val flow = flow {
            emit(networkService.getEmote(cid))
        }

        return handleApiResponse(flow.retryOnCertainErrors(1))
    }

}
