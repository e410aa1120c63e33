package com.meldatra.core.repository

import com.meldatra.core.api.NetworkService
import com.meldatra.core.api.handleApiResponse
import com.meldatra.core.api.retryOnCertainErrors
import com.meldatra.core.config.Config
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.RequestApplyFriend
import com.meldatra.core.entity.kotlin.RequestApplyFriendByQRCode
import com.meldatra.core.entity.kotlin.RequestApplyFriendByRegisterCode
import com.meldatra.core.entity.kotlin.RequestBanGroupUser
import com.meldatra.core.entity.kotlin.RequestCheckChannelExist
import com.meldatra.core.entity.kotlin.RequestGroupInfo
import com.meldatra.core.entity.kotlin.ResponseCheckChannelExist
import com.meldatra.core.entity.kotlin.ResponseCheckGroup
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Response

// Wraps the network service calls in flows that are retried on certain errors.
class NetworkRepository(internal val networkService: NetworkService) {

    /**
     * Each flow here is cold. No request is sent until it is collected, and every new collection
     * sends the request again.
     */
    fun applyFriend(params: RequestApplyFriend): Flow<BaseResponseData> {
        // The four apply calls pass 5 to retryOnCertainErrors, while every other call in this
        // class passes 1.
        return flow { emit(networkService.applyFriend(params)) }.retryOnCertainErrors(5).handleApiResponse()
    }

    fun applyFriendByQRCode(params: RequestApplyFriendByQRCode): Flow<BaseResponseData> {
        return flow { emit(networkService.applyFriendByQRCode(params)) }.retryOnCertainErrors(5).handleApiResponse()
    }

    fun applyFriendByRegisterCode(params: RequestApplyFriendByRegisterCode): Flow<BaseResponseData> {
        return flow { emit(networkService.applyFriendByRegisterCode(params)) }.retryOnCertainErrors(5).handleApiResponse()
    }

    fun applyJoinGroup(params: RequestGroupInfo): Flow<BaseResponseData> {
        return flow { emit(networkService.applyJoinGroup(params)) }.retryOnCertainErrors(5).handleApiResponse()
    }

    fun banGroupUser(params: RequestBanGroupUser): Flow<BaseResponseData> {
        return flow { emit(networkService.banGroupUser(params)) }.retryOnCertainErrors(1).handleApiResponse()
    }

    fun cancelAccount(params: BaseRequest): Flow<BaseResponseData> {
        return flow { emit(networkService.cancelAccount(params)) }.retryOnCertainErrors(1).handleApiResponse()
    }

    fun changeGroupUserRole(
        groupID: Long, userID: Long, role: Int,
    ): Flow<BaseResponseData> {
        return flow { emit(networkService.changeGroupUserRole(groupID, userID, role)) }.retryOnCertainErrors(1).handleApiResponse()
    }

    fun checkChannelExist(channelName: String): Flow<ResponseCheckChannelExist> {
        return flow { emit(networkService.checkChannelExist(RequestCheckChannelExist(channelName))) }.retryOnCertainErrors(1)
            .handleApiResponse()
    }

    /**
     * Unlike the other methods, this one skips handleApiResponse, so the collector gets the raw
     * Response and must check its status itself. Config.FILE_URL_CACHE is read inside the flow
     * block, so each collection uses its value at that moment.
     */
    fun checkFileDomain(): Flow<Response<Void>> {
        return flow { emit(networkService.checkFileDomain(Config.FILE_URL_CACHE)) }.retryOnCertainErrors(1)
    }

    fun checkGroup(groupId: Long, userIds: List<Long>): Flow<ResponseCheckGroup> {
        return flow { emit(networkService.checkGroup(groupId, userIds)) }.retryOnCertainErrors(1).handleApiResponse()
    }
}
