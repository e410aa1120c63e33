package com.meldatra.core.repository

import com.meldatra.core.api.handleApiResponse
import com.meldatra.core.api.NetworkService
import com.meldatra.core.api.model.FileChangeDomain
import com.meldatra.core.api.retryOnCertainErrors
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.GetUserStickersResponse
import com.meldatra.core.entity.kotlin.RequestGetRegisterCodeData
import com.meldatra.core.entity.kotlin.RequestGetSessionData
import com.meldatra.core.entity.kotlin.RequestOtherUserInfo
import com.meldatra.core.entity.kotlin.RequestPhoneCodeData
import com.meldatra.core.entity.kotlin.RequestTag
import com.meldatra.core.entity.kotlin.RequestTagMembers
import com.meldatra.core.entity.kotlin.RequestUserInfoByQRCode
import com.meldatra.core.entity.kotlin.ResponseGetRegisterCodeData
import com.meldatra.core.entity.kotlin.ResponseNotificationSettingsData
import com.meldatra.core.entity.kotlin.ResponseOtherUserInfo
import com.meldatra.core.entity.kotlin.ResponseSessionInfo
import com.meldatra.core.entity.kotlin.ResponseSpotterReasonList
import com.meldatra.core.entity.kotlin.ResponseSystemSetting
import com.meldatra.core.entity.kotlin.ResponseTagList
import com.meldatra.core.entity.kotlin.ResponseUserInfo
import com.meldatra.core.entity.kotlin.ResponseUserInfoByQRCode
import com.meldatra.core.entity.kotlin.TagMemberResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import retrofit2.Response

/**
 * Each method returns a cold Flow. The network-backed ones send their request only when the Flow
 * is collected, and again on every new collection. Each is wrapped by retryOnCertainErrors, and
 * all but the domain-change call then go through handleApiResponse.
 * getNotifyFileEndPointDomainChange hands back the raw Response<Void> instead. The methods marked
 * as cached read from the cache repositories and drop nulls with filterNotNull, so they emit
 * nothing while the cached value is null. The request passed to them is used only for its user or
 * tag id, and getTags and getUserInfo do not read it at all.
 */
class NetworkRepository(
    internal val networkService: NetworkService,
    private val userInfoCacheRepository: UserInfoCacheRepository,
    private val myProfileCacheRepository: MyProfileCacheRepository,
    private val tagCacheRepository: TagCacheRepository,
    private val stickerCacheRepository: StickerCacheRepository
) {

    /**
     * 获取通知设置
     */
    fun getNotificationSettings(params: BaseRequest): Flow<ResponseNotificationSettingsData> =
        flow { emit(networkService.getNotificationSettings(params)) }
            .retryOnCertainErrors(1)
            .handleApiResponse()

    /**
     * 通知切换域名
     */
    fun getNotifyFileEndPointDomainChange(params: FileChangeDomain): Flow<Response<Void>> =
        flow { emit(networkService.notifyFileEndPointDomainChange(params)) }
            .retryOnCertainErrors(1)

    /**
     * 获取其他用户的资料信息（带缓存）
     */
    fun getOtherUserInfo(params: RequestOtherUserInfo): Flow<ResponseOtherUserInfo> =
        userInfoCacheRepository.getOtherUserInfoAsResponse(params.userID)
            .filterNotNull()

    /**
     * 获取手机验证码
     */
    fun getPhoneCode(params: RequestPhoneCodeData): Flow<BaseResponseData> =
        flow { emit(networkService.getPhoneCode(params)) }
            .retryOnCertainErrors(1)
            .handleApiResponse()

    /**
     * Get register code data
     */
    fun getRegisterCodeData(params: RequestGetRegisterCodeData): Flow<ResponseGetRegisterCodeData> =
        flow { emit(networkService.getRegisterCodeData(params)) }
            .retryOnCertainErrors(1)
            .handleApiResponse()

    /**
     * Fetch session information from the server.
     */
    fun getSessionInfo(
        chatSessionID: Long,
        groupID: Long
    ): Flow<ResponseSessionInfo> =
        flow {
            // Here the call is handed to postEmit as a lambda instead of being emitted directly.
            // chatSessionID is passed as its own argument, while groupID travels inside
            // RequestGetSessionData.
            postEmit(
                request = {
                    networkService.getSessionInfo(chatSessionID, RequestGetSessionData(groupID))
                }
            )
        }
            .retryOnCertainErrors(1)
            .handleApiResponse()

    /**
     * 获取系统设置
     */
    fun getSystemSetting(): Flow<ResponseSystemSetting> =
        flow { emit(networkService.getSystemSetting(BaseRequest())) }
            .retryOnCertainErrors(1)
            .handleApiResponse()

    /**
     * 获取系统设置
     */
    fun getSystemSettings(): Flow<ResponseSystemSetting> =
        flow { emit(networkService.getSystemSetting(BaseRequest())) }
            .retryOnCertainErrors(1)
            .handleApiResponse()

    /**
     * 获取标签成员（带缓存）
     */
    fun getTagMembers(params: RequestTagMembers): Flow<TagMemberResponse> =
        tagCacheRepository.getTagMembersAsResponse(params.tagId)
            .filterNotNull()

    /**
     * 获取标签列表（带缓存）
     */
    fun getTags(params: RequestTag): Flow<ResponseTagList> =
        tagCacheRepository.getTagsAsResponse()
            .filterNotNull()

    /**
     * 获取用户信息（带缓存）
     */
    fun getUserInfo(params: BaseRequest): Flow<ResponseUserInfo> =
        myProfileCacheRepository.getMyProfileAsResponse()
            .filterNotNull()

    /**
     * 通过二维码获取用户信息
     */
    fun getUserInfoByQRCode(params: RequestUserInfoByQRCode): Flow<ResponseUserInfoByQRCode> =
        flow { emit(networkService.getUserInfoByQRCode(params)) }
            .retryOnCertainErrors(5)
            .handleApiResponse()

    /**
     * 获取用户原因列表
     */
    fun getUserReasonList(): Flow<ResponseSpotterReasonList> =
        flow { emit(networkService.getUserReasonList(BaseRequest())) }
            .retryOnCertainErrors()
            .handleApiResponse()

    /**
     * 获取用户表情（带缓存）
     */
    fun getUserStickers(): Flow<GetUserStickersResponse> =
        stickerCacheRepository.getStickersAsResponse()
            .filterNotNull()
}
