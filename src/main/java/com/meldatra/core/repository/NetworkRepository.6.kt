package com.meldatra.core.repository

import com.meldatra.core.api.NetworkService
import com.meldatra.core.api.handleApiResponse
import com.meldatra.core.api.retryOnCertainErrors
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.FriendDetailResponse
import com.meldatra.core.entity.kotlin.RequestApplyFriend
import com.meldatra.core.entity.kotlin.RequestGetGroupAudioCallToken
import com.meldatra.core.entity.kotlin.RequestGetGroupChat
import com.meldatra.core.entity.kotlin.RequestGroupAudioCallCmd
import com.meldatra.core.entity.kotlin.RequestGroupInfo
import com.meldatra.core.entity.kotlin.RequestGroupQRCode
import com.meldatra.core.entity.kotlin.ResponseEmoteClass
import com.meldatra.core.entity.kotlin.ResponseFriendApplications
import com.meldatra.core.entity.kotlin.ResponseFriendList
import com.meldatra.core.entity.kotlin.ResponseGetGroupAudioCallToken
import com.meldatra.core.entity.kotlin.ResponseGroup
import com.meldatra.core.entity.kotlin.ResponseGroupChatList
import com.meldatra.core.entity.kotlin.ResponseGroupInfo
import com.meldatra.core.entity.kotlin.ResponseGroupJoinApplicationList
import com.meldatra.core.entity.kotlin.ResponseGroupList
import com.meldatra.core.entity.kotlin.ResponseGroupQRCode
import com.meldatra.core.entity.kotlin.ResponseSpotterReasonList
import com.meldatra.core.entity.kotlin.ResponseUserQRCode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow

/**
 * Reads come from two sources: cache repositories for friends, groups, applications and own
 * profile, and NetworkService for the rest. Cached reads use filterNotNull, so a collector gets
 * nothing until the cache holds a value.
 */
class NetworkRepository(private val networkService: NetworkService,
                        private val userInfoCacheRepository: UserInfoCacheRepository,
                        private val myProfileCacheRepository: MyProfileCacheRepository,
                        private val myGroupListCacheRepository: MyGroupListCacheRepository,
                        private val groupInfoCacheRepository: GroupInfoCacheRepository,
                        private val friendApplicationCacheRepository: FriendApplicationCacheRepository) {

    // ----------------------------------EMOTE查询请求--------------------------------------------------

    /**
     * 获取表情列表
     */
    fun getEmoteClasses(): Flow<ResponseEmoteClass> =
        flow {
            // The flow is cold, so each collection repeats the request. retryOnCertainErrors comes
            // before handleApiResponse, so the retry is applied to the request flow, not to the
            // handled result.
            emit(networkService.getEmoteClasses())
        }.retryOnCertainErrors(1).handleApiResponse()

    // ----------------------------------好友相关请求--------------------------------------------------

    /**
     * 获取好友申请数量
     */
    fun getFriendApplicationNumbers(params: BaseRequest): Flow<ResponseFriendApplications> {
        // The params argument is not used; counts come from the cache only.
        return friendApplicationCacheRepository.getApplicationsAsResponse().filterNotNull()
    }

    /**
     * 查询指定好友信息
     */
    fun getFriendDetail(params: RequestApplyFriend): Flow<FriendDetailResponse> =
        userInfoCacheRepository.getFriendDetailAsResponse(params.userID).filterNotNull()

    /**
     * 获取好友信息列表
     */
    fun getFriendList(params: BaseRequest): Flow<ResponseFriendList> {
        return flow {
            emit(
                networkService.getFriendsList(params)
            )
        }.retryOnCertainErrors(1).handleApiResponse()
    }

    // ----------------------------------通话请求--------------------------------------------------

    /**
     * 语音通话控制请求
     */
    fun getGroupAudioCallCmd(groupID: Long, cmd: String, duration: String): Flow<BaseResponseData> =
        flow {
            // cmd and duration go into the request as given, with no parsing or checks.
            emit(
                networkService.getGroupAudioCallCmd(
                    RequestGroupAudioCallCmd(groupID, cmd, duration)
                )
            )
        }.retryOnCertainErrors(1).handleApiResponse()

    /**
     * 获取语音通话token
     */
    fun getGroupAudioCallToken(groupID: Long, InviteUserIDs: List<Int>): Flow<ResponseGetGroupAudioCallToken> {
        return flow {
            emit(
                networkService.getGroupAudioCallToken(
                    RequestGetGroupAudioCallToken(groupID, InviteUserIDs)
                )
            )
        }.retryOnCertainErrors(1).handleApiResponse()
    }

    /**
     * 群聊消息查询
     */
    suspend fun getGroupChat(params: RequestGetGroupChat): ResponseGroupChatList {
        // Unlike the other network reads, this suspends and returns the raw response with no retry
        // or handleApiResponse, so any failure reaches the caller.
        return networkService.getGroupChat(params)
    }

    /**
     * 获取群组信息
     */
    fun getGroupInfo(groupID: Long): Flow<ResponseGroupInfo> =
        groupInfoCacheRepository.getGroupInfoAsResponse(groupID).filterNotNull()

    /**
     * 根据二维码获取群信息
     */
    fun getGroupInfoByQRCode(params: RequestGroupQRCode): Flow<ResponseGroup> =
        flow {
            // This QR-code lookup is retried up to 5 times; the other network reads here pass 1.
            emit(
                networkService.getGroupInfoByQRCode(params)
            )
        }.retryOnCertainErrors(5).handleApiResponse()

    /**
     * 获取群申请列表
     */
    fun getGroupJoinApplications(groupId: Long): Flow<ResponseGroupJoinApplicationList> =
        flow {
            emit(
                networkService.getGroupJoinApplications(RequestGroupInfo(groupId))
            )
        }.retryOnCertainErrors(1).handleApiResponse()

    /**
     * 获取群聊二维码
     */
    fun getGroupQRCode(params: RequestGroupInfo): Flow<ResponseGroupQRCode> =
        groupInfoCacheRepository.getGroupQRCodeAsResponse(params.groupID).filterNotNull()

    /**
     * 获取举报类别列表
     */
    fun getGroupReasonList(): Flow<ResponseSpotterReasonList> =
        flow {
            // No count is passed, so retryOnCertainErrors uses its own default here.
            emit(
                networkService.getGroupReasonList(BaseRequest())
            )
        }.retryOnCertainErrors().handleApiResponse()

    /**
     * 查询自己所在的群列表
     */
    fun getMyGroupList(): Flow<ResponseGroupList> =
        myGroupListCacheRepository.getMyGroupListAsResponse().filterNotNull()

    /**
     * 查询自己的二维码
     */
    fun getMyQRCode(params: BaseRequest): Flow<ResponseUserQRCode> =
        myProfileCacheRepository.getMyQRCodeAsResponse().filterNotNull()


}
