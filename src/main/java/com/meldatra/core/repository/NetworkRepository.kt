package com.meldatra.core.repository

import android.content.Context
import com.meldatra.core.api.handleApiResponse
import com.meldatra.core.api.NetworkService
import com.meldatra.core.api.retryOnCertainErrors
import com.meldatra.core.entity.kotlin.AddStickerRequest
import com.meldatra.core.entity.kotlin.AddStickerResponse
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.RequestAddBlackList
import com.meldatra.core.entity.kotlin.RequestAddCollects
import com.meldatra.core.entity.kotlin.RequestAddFriendToTag
import com.meldatra.core.entity.kotlin.RequestAddReport
import com.meldatra.core.entity.kotlin.RequestAddTagMembers
import com.meldatra.core.entity.kotlin.RequestFriendApplication
import com.meldatra.core.entity.kotlin.ResponseAddCollect
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

// Constructor with the cache repositories, and the friend, blacklist, collect, tag,
// report and sticker requests.
class NetworkRepository(
    private val networkService: NetworkService, private val context: Context,
    private val groupInfoCacheRepository: GroupInfoCacheRepository,
    private val userInfoCacheRepository: UserInfoCacheRepository,
    private val myProfileCacheRepository: MyProfileCacheRepository,
    private val blacklistCacheRepository: BlacklistCacheRepository,
    private val tagCacheRepository: TagCacheRepository,
    private val stickerCacheRepository: StickerCacheRepository,
    private val collectCacheRepository: CollectCacheRepository,
    private val myGroupListCacheRepository: MyGroupListCacheRepository,
    private val friendApplicationCacheRepository: FriendApplicationCacheRepository
) {

    /**
     * Nothing is sent until the flow is collected, and each collection sends a new request. The
     * retry step sits upstream of handleApiResponse, so it sees only failures thrown by the
     * network call, never ones raised by handleApiResponse.
     */
    fun acceptApplication(params: RequestFriendApplication): Flow<BaseResponseData> =
        flow {
            emit(networkService.acceptFriendApply(params))
        }.retryOnCertainErrors(1)
            .handleApiResponse()

    fun addBlackList(params: RequestAddBlackList): Flow<BaseResponseData> =
        flow {
            emit(networkService.addBlackList(params))
        }.retryOnCertainErrors(1)
            .handleApiResponse()

    fun addCollect(params: RequestAddCollects): Flow<ResponseAddCollect> =
        flow {
            emit(networkService.addCollects(params))
        }.retryOnCertainErrors(1)
            .handleApiResponse()

    fun addFriendToTag(params: RequestAddFriendToTag): Flow<BaseResponseData> =
        flow {
            emit(networkService.addFriendToTag(params))
        }.retryOnCertainErrors(1)
            .handleApiResponse()

    /**
     * Unlike the other calls here, this uses the default retry count of retryOnCertainErrors
     * instead of passing 1.
     */
    fun addReport(requestAddReport: RequestAddReport): Flow<BaseResponseData> =
        flow {
            emit(networkService.addReport(requestAddReport))
        }.retryOnCertainErrors()
            .handleApiResponse()

    /**
     * The image URL is sent as the body field of an AddStickerRequest; the string is passed
     * through without checking, so an empty URL still goes to the server.
     */
    fun addSticker(imageUrl: String): Flow<AddStickerResponse> =
        flow {
            emit(
                networkService.addSticker(
                    AddStickerRequest(body = imageUrl)
                )
            )
        }.retryOnCertainErrors(1)
            .handleApiResponse()

    fun addTagMembers(params: RequestAddTagMembers): Flow<BaseResponseData> =
        flow {
            emit(networkService.addTagMembers(params))
        }.retryOnCertainErrors(1)
            .handleApiResponse()
}
