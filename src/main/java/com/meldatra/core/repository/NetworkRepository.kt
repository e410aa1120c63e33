/*
 * Exposes the app's server API as cold Kotlin flows. Most methods build a request object inside a
 * flow block, emit the NetworkService result, and chain retryOnCertainErrors then
 * handleApiResponse, so nothing is sent until a collector starts and the response handler sits
 * downstream of the retry wrapper. Blacklist, collect, tag, sticker, profile, QR-code,
 * friend-detail, friend-application, group-info and group-list reads are delegated to the injected
 * cache repositories, with filterNotNull holding back empty cache states. Upload methods turn a
 * Bitmap or a content Uri into a multipart file part plus a JSON part and pass ApiType.UPLOAD to
 * the retry wrapper. getChat and getGroupChat are plain suspend calls, and checkFileDomain,
 * getDynamicUrl, getNotifyFileEndPointDomainChange and logout skip handleApiResponse and hand
 * their results on as returned.
 */
package com.meldatra.core.repository

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.google.gson.Gson
import com.meldatra.core.api.ApiType
import com.meldatra.core.api.NetworkService
import com.meldatra.core.api.handleApiResponse
import com.meldatra.core.api.model.FileChangeDomain
import com.meldatra.core.api.model.GetAllChatSessionDataParams
import com.meldatra.core.api.model.UpdateSessionDoNotDisturbParams
import com.meldatra.core.api.model.UpdateSessionTopParams
import com.meldatra.core.api.retryOnCertainErrors
import com.meldatra.core.config.Config
import com.meldatra.core.entity.kotlin.AddStickerRequest
import com.meldatra.core.entity.kotlin.AddStickerResponse
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.DeleteStickerRequest
import com.meldatra.core.entity.kotlin.ForwardMessageItem
import com.meldatra.core.entity.kotlin.FriendDetailResponse
import com.meldatra.core.entity.kotlin.GetUserStickersResponse
import com.meldatra.core.entity.kotlin.RequestAddBlackList
import com.meldatra.core.entity.kotlin.RequestAddCollects
import com.meldatra.core.entity.kotlin.RequestAddFriendToTag
import com.meldatra.core.entity.kotlin.RequestAddReport
import com.meldatra.core.entity.kotlin.RequestAddTagMembers
import com.meldatra.core.entity.kotlin.RequestApplyFriend
import com.meldatra.core.entity.kotlin.RequestApplyFriendByQRCode
import com.meldatra.core.entity.kotlin.RequestApplyFriendByRegisterCode
import com.meldatra.core.entity.kotlin.RequestAudioCallCmd
import com.meldatra.core.entity.kotlin.RequestBanGroupUser
import com.meldatra.core.entity.kotlin.RequestChangeGroupUserRole
import com.meldatra.core.entity.kotlin.RequestChatSessionInfo
import com.meldatra.core.entity.kotlin.RequestCheckChannelExist
import com.meldatra.core.entity.kotlin.RequestCheckGroup
import com.meldatra.core.entity.kotlin.RequestCheckPassword
import com.meldatra.core.entity.kotlin.RequestCheckPhoneCode
import com.meldatra.core.entity.kotlin.RequestCreateChatSession
import com.meldatra.core.entity.kotlin.RequestCreateGroup
import com.meldatra.core.entity.kotlin.RequestDeleteBatchMessages
import com.meldatra.core.entity.kotlin.RequestDeleteBlackList
import com.meldatra.core.entity.kotlin.RequestDeleteCollects
import com.meldatra.core.entity.kotlin.RequestDeleteFriend
import com.meldatra.core.entity.kotlin.RequestDeleteTags
import com.meldatra.core.entity.kotlin.RequestDissolveGroup
import com.meldatra.core.entity.kotlin.RequestForwardMessages
import com.meldatra.core.entity.kotlin.RequestFriendApplication
import com.meldatra.core.entity.kotlin.RequestGetAudioCallToken
import com.meldatra.core.entity.kotlin.RequestGetBatchMessageHistory
import com.meldatra.core.entity.kotlin.RequestGetDeleteChat
import com.meldatra.core.entity.kotlin.RequestGetFriendChatList
import com.meldatra.core.entity.kotlin.RequestGetGroupAudioCallToken
import com.meldatra.core.entity.kotlin.RequestGetGroupChat
import com.meldatra.core.entity.kotlin.RequestGetRegisterCodeData
import com.meldatra.core.entity.kotlin.RequestGetSessionInfo
import com.meldatra.core.entity.kotlin.RequestGroupAudioCallCmd
import com.meldatra.core.entity.kotlin.RequestGroupInfo
import com.meldatra.core.entity.kotlin.RequestGroupJoinApplication
import com.meldatra.core.entity.kotlin.RequestGroupQRCode
import com.meldatra.core.entity.kotlin.RequestGroupUserSetName
import com.meldatra.core.entity.kotlin.RequestKickOutGroup
import com.meldatra.core.entity.kotlin.RequestMarkAllRead
import com.meldatra.core.entity.kotlin.RequestNotificationSettingsData
import com.meldatra.core.entity.kotlin.RequestOtherUserInfo
import com.meldatra.core.entity.kotlin.RequestPhoneCodeData
import com.meldatra.core.entity.kotlin.RequestPhoneLoginData
import com.meldatra.core.entity.kotlin.RequestPhoneRegister
import com.meldatra.core.entity.kotlin.RequestQuitGroup
import com.meldatra.core.entity.kotlin.RequestReadAllGroupChat
import com.meldatra.core.entity.kotlin.RequestReadChat
import com.meldatra.core.entity.kotlin.RequestRemarkFriend
import com.meldatra.core.entity.kotlin.RequestRemoveFriendFromTag
import com.meldatra.core.entity.kotlin.RequestRemoveTagMember
import com.meldatra.core.entity.kotlin.RequestSearchGroupList
import com.meldatra.core.entity.kotlin.RequestSearchSession
import com.meldatra.core.entity.kotlin.RequestSearchUser
import com.meldatra.core.entity.kotlin.RequestSendBatchMessage
import com.meldatra.core.entity.kotlin.RequestSendChat
import com.meldatra.core.entity.kotlin.RequestSendGroupChat
import com.meldatra.core.entity.kotlin.RequestSessionInfo
import com.meldatra.core.entity.kotlin.RequestTag
import com.meldatra.core.entity.kotlin.RequestTagMembers
import com.meldatra.core.entity.kotlin.RequestTransGroup
import com.meldatra.core.entity.kotlin.RequestUpdateChatSession
import com.meldatra.core.entity.kotlin.RequestUpdateDeviceToken
import com.meldatra.core.entity.kotlin.RequestUpdateGroup
import com.meldatra.core.entity.kotlin.RequestUpdateGroupAllBan
import com.meldatra.core.entity.kotlin.RequestUpdateGroupCanAddFriend
import com.meldatra.core.entity.kotlin.RequestUpdateGroupImg
import com.meldatra.core.entity.kotlin.RequestUpdateGroupInfo
import com.meldatra.core.entity.kotlin.RequestUpdateGroupName
import com.meldatra.core.entity.kotlin.RequestUpdateGroupType
import com.meldatra.core.entity.kotlin.RequestUpdateNickName
import com.meldatra.core.entity.kotlin.RequestUpdatePassword
import com.meldatra.core.entity.kotlin.RequestUpdateTag
import com.meldatra.core.entity.kotlin.RequestUpdateUserSign
import com.meldatra.core.entity.kotlin.RequestUpdateVerifiedFriendSetting
import com.meldatra.core.entity.kotlin.RequestUserInfoByQRCode
import com.meldatra.core.entity.kotlin.ResponseAddCollect
import com.meldatra.core.entity.kotlin.ResponseAllChatSession
import com.meldatra.core.entity.kotlin.ResponseAllSession
import com.meldatra.core.entity.kotlin.ResponseBatchMessageHistory
import com.meldatra.core.entity.kotlin.ResponseBlackList
import com.meldatra.core.entity.kotlin.ResponseChatSessionByIdInfo
import com.meldatra.core.entity.kotlin.ResponseChatSessionList
import com.meldatra.core.entity.kotlin.ResponseCheckChannelExist
import com.meldatra.core.entity.kotlin.ResponseCheckGroup
import com.meldatra.core.entity.kotlin.ResponseCheckGroupAudioCall
import com.meldatra.core.entity.kotlin.ResponseCheckPhoneCode
import com.meldatra.core.entity.kotlin.ResponseCollectList
import com.meldatra.core.entity.kotlin.ResponseCountry
import com.meldatra.core.entity.kotlin.ResponseCreateChatSession
import com.meldatra.core.entity.kotlin.ResponseCreateGroup
import com.meldatra.core.entity.kotlin.ResponseCreateTag
import com.meldatra.core.entity.kotlin.ResponseDeleteChat
import com.meldatra.core.entity.kotlin.ResponseEmote
import com.meldatra.core.entity.kotlin.ResponseEmoteClass
import com.meldatra.core.entity.kotlin.ResponseForwardMessages
import com.meldatra.core.entity.kotlin.ResponseFriendApplications
import com.meldatra.core.entity.kotlin.ResponseFriendList
import com.meldatra.core.entity.kotlin.ResponseGetAudioCallToken
import com.meldatra.core.entity.kotlin.ResponseGetGroupAudioCallToken
import com.meldatra.core.entity.kotlin.ResponseGetRegisterCodeData
import com.meldatra.core.entity.kotlin.ResponseGroup
import com.meldatra.core.entity.kotlin.ResponseGroupChatList
import com.meldatra.core.entity.kotlin.ResponseGroupInfo
import com.meldatra.core.entity.kotlin.ResponseGroupJoinApplicationList
import com.meldatra.core.entity.kotlin.ResponseGroupList
import com.meldatra.core.entity.kotlin.ResponseGroupQRCode
import com.meldatra.core.entity.kotlin.ResponseIsSetPassword
import com.meldatra.core.entity.kotlin.ResponseLoginData
import com.meldatra.core.entity.kotlin.ResponseMarkAllRead
import com.meldatra.core.entity.kotlin.ResponseNotificationSettingsData
import com.meldatra.core.entity.kotlin.ResponseOtherUserInfo
import com.meldatra.core.entity.kotlin.ResponseReadAllGroupChat
import com.meldatra.core.entity.kotlin.ResponseReadChat
import com.meldatra.core.entity.kotlin.ResponseSearchGroupInfo
import com.meldatra.core.entity.kotlin.ResponseSearchSession
import com.meldatra.core.entity.kotlin.ResponseSearchUser
import com.meldatra.core.entity.kotlin.ResponseSendChat
import com.meldatra.core.entity.kotlin.ResponseSendGroupChat
import com.meldatra.core.entity.kotlin.ResponseServerUrlList
import com.meldatra.core.entity.kotlin.ResponseSessionInfo
import com.meldatra.core.entity.kotlin.ResponseSpotterReasonList
import com.meldatra.core.entity.kotlin.ResponseSystemSetting
import com.meldatra.core.entity.kotlin.ResponseTagList
import com.meldatra.core.entity.kotlin.ResponseUploadFile
import com.meldatra.core.entity.kotlin.ResponseUserInfo
import com.meldatra.core.entity.kotlin.ResponseUserInfoByQRCode
import com.meldatra.core.entity.kotlin.ResponseUserQRCode
import com.meldatra.core.entity.kotlin.ResponseVerifiedFriendSetting
import com.meldatra.core.entity.kotlin.ResponseVersion
import com.meldatra.core.entity.kotlin.SSOLoginRequest
import com.meldatra.core.entity.kotlin.TagMemberResponse
import com.meldatra.core.entity.kotlin.UrlItem
import com.meldatra.core.utils.CacheUtils
import java.io.ByteArrayOutputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response

// Constructor with the cache repositories, and the friend, blacklist, collect, tag,
// report and sticker requests.
class NetworkRepository(
    internal val networkService: NetworkService, internal val context: Context,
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
     * This is the basic shape most methods below repeat. The service call runs only when the
     * returned flow is collected. The flow then goes through retryOnCertainErrors with 1 and on
     * into handleApiResponse, so the handler sees the result that comes out of the retry wrapper,
     * not each raw attempt.
     */
    fun acceptApplication(params: RequestFriendApplication): Flow<BaseResponseData> =
        flow {
            emit(networkService.acceptFriendApply(params))
        }.retryOnCertainErrors(1)
            .handleApiResponse()

    /**
     * This only tells the server. getBlackList below reads from blacklistCacheRepository, and
     * nothing in this method writes to that cache, so any refresh of it must happen elsewhere.
     */
    fun addBlackList(params: RequestAddBlackList): Flow<BaseResponseData> =
        flow {
            emit(networkService.addBlackList(params))
        }.retryOnCertainErrors(1)
            .handleApiResponse()

    /**
     * The flow is typed ResponseAddCollect, not the base response, so the collector gets the
     * add-specific answer. getCollects reads collectCacheRepository, which this method does not
     * touch.
     */
    fun addCollect(params: RequestAddCollects): Flow<ResponseAddCollect> =
        flow {
            emit(networkService.addCollects(params))
        }.retryOnCertainErrors(1)
            .handleApiResponse()

    /**
     * The caller's request is forwarded unchanged. tagCacheRepository, which getTags and
     * getTagMembers read, is not updated here.
     */
    fun addFriendToTag(params: RequestAddFriendToTag): Flow<BaseResponseData> =
        flow {
            emit(networkService.addFriendToTag(params))
        }.retryOnCertainErrors(1)
            .handleApiResponse()

    /**
     * retryOnCertainErrors is called with no argument, so the retry count is that function's
     * default rather than the 1 passed by most neighbours. checkPassword, deleteBatchMessages, the
     * reason lists, isSetPassWord and sendBatchMessage do the same.
     */
    fun addReport(requestAddReport: RequestAddReport): Flow<BaseResponseData> =
        flow {
            emit(networkService.addReport(requestAddReport))
        }.retryOnCertainErrors()
            .handleApiResponse()

    /**
     * Only the URL is taken from the caller. It is wrapped in AddStickerRequest inside the flow
     * block, so the request object is built at collection time and built again if the flow is
     * collected again.
     */
    fun addSticker(imageUrl: String): Flow<AddStickerResponse> =
        flow {
            emit(
                networkService.addSticker(
                    AddStickerRequest(stickerUrl = imageUrl)
                )
            )
        }.retryOnCertainErrors(1)
            .handleApiResponse()

    /**
     * Forwards the caller's tag-member request as is. Compare removeTagMember further down, which
     * takes the matching removal request.
     */
    fun addTagMembers(params: RequestAddTagMembers): Flow<BaseResponseData> =
        flow {
            emit(networkService.addTagMembers(params))
        }.retryOnCertainErrors(1)
            .handleApiResponse()

    // Wraps the network service calls in flows that are retried on certain errors.


    fun applyFriend(params: RequestApplyFriend): Flow<BaseResponseData> {
        // The three friend-application methods and the two group-join methods (applyJoinGroup,
        // joinGroup) pass 5 to retryOnCertainErrors. That count is shared only by the QR lookups,
        // getAllChatSessionData, getAllChatSessionList, updateSessionTop and the Bitmap and Uri
        // uploads (not uploadUriForShare); most other calls pass 1.
        return flow { emit(networkService.applyFriend(params)) }.retryOnCertainErrors(5).handleApiResponse()
    }

    /**
     * Same flow as applyFriend, aimed at the QR-code endpoint and carrying its own request type.
     */
    fun applyFriendByQRCode(params: RequestApplyFriendByQRCode): Flow<BaseResponseData> {
        return flow { emit(networkService.applyFriendByQRCode(params)) }.retryOnCertainErrors(5).handleApiResponse()
    }

    /**
     * Same flow as applyFriend, aimed at the register-code endpoint. getRegisterCodeData further
     * down fetches the data this request refers to.
     */
    fun applyFriendByRegisterCode(params: RequestApplyFriendByRegisterCode): Flow<BaseResponseData> {
        return flow { emit(networkService.applyFriendByRegisterCode(params)) }.retryOnCertainErrors(5).handleApiResponse()
    }

    /**
     * Takes a RequestGroupInfo, the same request type used by joinGroup, getDeleteGroupChat and,
     * wrapped from an id, getGroupJoinApplications.
     */
    fun applyJoinGroup(params: RequestGroupInfo): Flow<BaseResponseData> {
        return flow { emit(networkService.applyJoinGroup(params)) }.retryOnCertainErrors(5).handleApiResponse()
    }

    /**
     * Forwards the caller's ban request unchanged, with one retry passed to the wrapper.
     */
    fun banGroupUser(params: RequestBanGroupUser): Flow<BaseResponseData> {
        return flow { emit(networkService.banGroupUser(params)) }.retryOnCertainErrors(1).handleApiResponse()
    }

    /**
     * The caller supplies the BaseRequest; it is not rebuilt here, unlike the calls that construct
     * a fresh BaseRequest() themselves.
     */
    fun cancelAccount(params: BaseRequest): Flow<BaseResponseData> {
        return flow { emit(networkService.cancelAccount(params)) }.retryOnCertainErrors(1).handleApiResponse()
    }

    fun changeGroupUserRole(
        groupID: Long, userID: Long, role: Int,
    ): Flow<BaseResponseData> {
        // Arguments go to RequestChangeGroupUserRole by position: group, user, role. setAdmin
        // calls the same service endpoint directly with a fixed role, one user at a time.
        return flow { emit(networkService.changeGroupUserRole(RequestChangeGroupUserRole(groupID, userID, role))) }.retryOnCertainErrors(1).handleApiResponse()
    }

    fun checkChannelExist(channelName: String): Flow<ResponseCheckChannelExist> {
        // The plain channel name is wrapped in RequestCheckChannelExist inside the flow, so
        // nothing is built until collection.
        return flow { emit(networkService.checkChannelExist(RequestCheckChannelExist(channelName))) }.retryOnCertainErrors(1)
            .handleApiResponse()
    }

    fun checkFileDomain(): Flow<Response<Void>> {
        // Sends Config.FILE_URL_CACHE and returns the raw Retrofit Response<Void> with no
        // handleApiResponse step. The collector must therefore read the HTTP status itself; a Void
        // response carries no body to parse.
        return flow { emit(networkService.checkFileDomain(Config.FILE_URL_CACHE)) }.retryOnCertainErrors(1)
    }

    fun checkGroup(groupId: Long, userIds: List<Long>): Flow<ResponseCheckGroup> {
        // User ids are joined with "|" and nothing is appended: [3, 7] gives "3|7", and an empty
        // list gives "". createGroup, by contrast, adds a trailing 0.
        return flow { emit(networkService.checkGroup(RequestCheckGroup(groupId, userIds.joinToString("|")))) }.retryOnCertainErrors(1).handleApiResponse()
    }

    // Flow-returning API calls for checking, creating and deleting items, each wrapped
    // with retry and response handling.

    fun checkGroupAudioCall(): Flow<ResponseCheckGroupAudioCall> =
        flow {
            // The request is a default-constructed BaseRequest, so the caller passes nothing.
            // getGroupReasonList, getSystemSetting and logout build their requests the same way.
            emit(networkService.checkGroupAudioCall(BaseRequest()))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun checkPassword(params: RequestCheckPassword): Flow<BaseResponseData> =
        flow {
            // Uses the wrapper's default retry count, passing no argument.
            emit(networkService.checkPassword(params))
        }.retryOnCertainErrors().handleApiResponse()

    fun checkPhoneCode(params: RequestCheckPhoneCode): Flow<ResponseCheckPhoneCode> =
        flow {
            // Forwards the caller's phone-code check unchanged. getPhoneCode further down is the
            // call that requests a code in the first place.
            emit(networkService.checkPhoneCode(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun createChatSession(params: RequestCreateChatSession): Flow<ResponseCreateChatSession> =
        flow {
            // The caller builds the full RequestCreateChatSession. The server's answer arrives
            // typed as ResponseCreateChatSession.
            emit(networkService.createChatSession(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun createGroup(
        groupName: String,
        info: String,
        groupImg: String,
        joinType: Int,
        userIds: List<Long>
    ): Flow<ResponseCreateGroup> =
        flow {
            // The ids are pipe-joined and always end with a 0 entry: [3, 7] gives "3|7|0".
            val userIDs = if (userIds.isNotEmpty()) userIds.joinToString("|") + "|0" else "0"
            // RequestCreateGroup takes its arguments by position, so this order must match its
            // constructor: name, info, image, join type, then the joined id string built above.
            emit(networkService.createGroup(RequestCreateGroup(groupName, info, groupImg, joinType, userIDs)))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun createTag(params: RequestTag): Flow<ResponseCreateTag> =
        flow {
            // Forwards the tag request unchanged. getTags further down takes the same RequestTag
            // type, but does not pass it on to the cache repository.
            emit(networkService.createTag(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun deleteBatchMessages(request: RequestDeleteBatchMessages): Flow<BaseResponseData> =
        flow {
            // Passes no argument to the retry wrapper, so its default count applies.
            // sendBatchMessage, the sending counterpart, does the same.
            emit(networkService.deleteBatchMessages(request))
        }.retryOnCertainErrors().handleApiResponse()

    fun deleteBlackList(params: RequestDeleteBlackList): Flow<ResponseFriendList> =
        flow {
            // The flow is typed ResponseFriendList, not the base response or a blacklist response,
            // so collectors must expect that shape.
            emit(networkService.deleteBlackList(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun deleteCollect(params: RequestDeleteCollects): Flow<BaseResponseData> =
        flow {
            // Forwards the caller's delete request unchanged. collectCacheRepository, which
            // getCollects reads, is not updated here.
            emit(networkService.deleteCollects(params))
        }.retryOnCertainErrors(1).handleApiResponse()


    fun dissolveGroup(groupID:Long): Flow<BaseResponseData> {
        return flow {
            // Only the group id is taken from the caller; it is wrapped in RequestDissolveGroup at
            // collection time.
            val response = networkService.dissolveGroup(RequestDissolveGroup(groupID))
            emit(response)
        }.retryOnCertainErrors(
            maxRetries = 1,
        )
            .handleApiResponse()
    }

    fun forwardMessages(
        messages: List<ForwardMessageItem>?,
        collectIDs: List<Long>?,
        urls: List<UrlItem>?,
        userIDs: List<Long>?,
        groupIDs: List<Long>?,
        tagIDs: List<Long>?
    ): Flow<ResponseForwardMessages> {
        return flow {
            // All six lists are nullable and are passed to RequestForwardMessages unchanged. No
            // null is replaced with an empty list here, so whatever a null means is left to the
            // request type and the server.
            val req = RequestForwardMessages(messages, collectIDs, urls, userIDs, groupIDs, tagIDs)
            val response = networkService.forwardMessages(req)
            emit(response)
        }.retryOnCertainErrors(
            maxRetries = 1,
        )
            .handleApiResponse()
    }


    fun getAllSessionData(sessionInfos: List<RequestSessionInfo>): Flow<ResponseAllSession> {
        return flow {
            // Takes the same GetAllChatSessionDataParams as getAllChatSessionData. This one calls
            // a different endpoint, returns ResponseAllSession and passes 1 to the retry wrapper
            // instead of 5.
            val request = GetAllChatSessionDataParams(
                sessionInfos = sessionInfos
            )
            val response = networkService.getAllSessionData(request)
            emit(response)
        }.retryOnCertainErrors(
            maxRetries = 1,
        )
            .handleApiResponse()
    }

    fun getAllChatSessionData(sessionInfos: List<RequestSessionInfo>): Flow<ResponseAllChatSession> {
        return flow {
            // Identical request to getAllSessionData, but sent to the chat-session endpoint and
            // typed ResponseAllChatSession, with 5 passed to the retry wrapper.
            val request = GetAllChatSessionDataParams(
                sessionInfos = sessionInfos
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
            // A fresh default BaseRequest is created on each collection, so the caller supplies no
            // parameters.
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
            // Uses the fully qualified api.model BaseParams rather than the entity BaseRequest
            // used elsewhere. It is filled from CacheUtils "token" and "id" inside the flow block,
            // so the values are read at collection time, and read again if the flow is
            // re-collected.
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
        return flow {
            // Positional order is toUserID then chatSessionID, matching this method's parameter
            // order.
            val req = RequestGetAudioCallToken(toUserID, chatSessionID)
            val response = networkService.getAudioCallToken(req)
            emit(response)
        }.retryOnCertainErrors(
            maxRetries = 1,
        )
            .handleApiResponse()
    }
    fun getAudioCallCmd(
        cmd:String,
        userId:Long,
        chatSessionID:Long,
    ): Flow<BaseResponseData> {
        return flow {
            // Named arguments keep the fields correct even if RequestAudioCallCmd's parameter
            // order differs from this method's.
            val req = RequestAudioCallCmd(
                cmd = cmd,
                userId = userId,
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
            // Forwards the delete request unchanged. userInfoCacheRepository, which
            // getFriendDetail reads, is not touched here.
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
            // The caller's RequestDeleteTags goes out as is. The tag cache read by getTags is not
            // updated in this method.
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
        return flow {
            // Sticker ids are Ints here, while most other ids in this class are Longs. The list is
            // wrapped without filtering or de-duplication.
            val req = DeleteStickerRequest(
                stickerIds = stickerIds,
            )
            val response = networkService.deleteSticker(req)
            emit(response)
        }.retryOnCertainErrors(
            maxRetries = 1,
        )
            .handleApiResponse()
    }


    fun getBatchMessageHistory(request: RequestGetBatchMessageHistory): Flow<ResponseBatchMessageHistory> {
        val rawFlow = flow {
            // Unlike the other service calls, this one yields a nullable Retrofit-style response
            // whose body is unwrapped by hand. A null response or a null body throws "Empty
            // response body" inside the flow, so that failure reaches the retry wrapper before the
            // collector.
            val response = networkService.getBatchMessageHistory(request)
            val body = response?.body() ?: throw Exception("Empty response body")
            emit(body)
        }
        // One retry is passed to the wrapper. The result is kept in its own variable before
        // response handling is added below.
        val retryFlow = rawFlow.retryOnCertainErrors(1)
        // Uses the private function form of handleApiResponse. flowOn(Dispatchers.IO) then moves
        // everything upstream of it, meaning the service call, the body check, the retrying and
        // the response handling, onto the IO dispatcher, while the collector keeps its own
        // context.
        return handleApiResponse(retryFlow).flowOn(Dispatchers.IO)
    }

    fun getBlackList(params: BaseRequest): Flow<ResponseBlackList> =
        blacklistCacheRepository.getBlacklistAsResponse()
            .filterNotNull()

    suspend fun getChat(params: RequestGetFriendChatList): ResponseGroupChatList =
        networkService.getChat(params)

    /** The function form of the handleApiResponse extension, used by the calls below. */
    private fun <T : BaseResponseData> handleApiResponse(flow: Flow<T>): Flow<T> = flow.handleApiResponse()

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
            // Sends only the keyword. searchChatMessages further down calls the same service
            // method with a session id and a group id added.
            emit(networkService.getChatSearchResult(RequestSearchSession(keyword)))
        }.retryOnCertainErrors(1))

    fun getCollects(): Flow<ResponseCollectList> =
        collectCacheRepository.getCollectsAsResponse()
            .filterNotNull()


    fun getCountryList(): Flow<ResponseCountry> {
        val flow = flow {
            // This service call takes no request object at all.
            emit(networkService.getCountryList())
        }
        return handleApiResponse(flow.retryOnCertainErrors(1))
    }

    fun getDeleteChat(params: RequestGetDeleteChat): Flow<ResponseDeleteChat> {
        val flow = flow {
            // The one-on-one variant. getDeleteGroupChat below returns the same ResponseDeleteChat
            // type but takes a RequestGroupInfo.
            emit(networkService.getDeleteChat(params))
        }

        return handleApiResponse(flow.retryOnCertainErrors(1))
    }


    fun getDeleteGroupChat(params: RequestGroupInfo): Flow<ResponseDeleteChat> {
        val flow = flow {
            // The group counterpart of getDeleteChat. Because the request is a RequestGroupInfo,
            // only group data is forwarded here.
            emit(networkService.getDeleteGroupChat(params))
        }

        return handleApiResponse(flow.retryOnCertainErrors(1))
    }


    fun getDynamicUrl(): Flow<ResponseServerUrlList> {
        val flow = flow {
            // Passes Config.GET_SERVER_URL_LIST and Config.DYNAMIC_URL_ACCESS_TOKEN to the
            // service. There is no handleApiResponse step, so the ResponseServerUrlList reaches
            // the collector as the service returned it.
            emit(
                networkService.getDynamicUrl(
                    Config.GET_SERVER_URL_LIST,
                    Config.DYNAMIC_URL_ACCESS_TOKEN
                )
            )
        }
        return flow.retryOnCertainErrors(1)
    }

    fun getEmote(cid: Long): Flow<ResponseEmote> {
        val flow = flow {
            // The class id cid is passed as a bare Long, not wrapped in a request object.
            emit(networkService.getEmote(cid))
        }

        return handleApiResponse(flow.retryOnCertainErrors(1))
    }



    // ----------------------------------EMOTE查询请求--------------------------------------------------

    /**
     * 获取表情列表
     */
    fun getEmoteClasses(): Flow<ResponseEmoteClass> =
        flow {
            // The service call takes no arguments. Results for one class are fetched separately
            // through getEmote.
            emit(networkService.getEmoteClasses())
        }.retryOnCertainErrors(1).handleApiResponse()

    // ----------------------------------好友相关请求--------------------------------------------------

    /**
     * 获取好友申请数量
     */
    fun getFriendApplicationNumbers(params: BaseRequest): Flow<ResponseFriendApplications> {
        // Served from friendApplicationCacheRepository. filterNotNull holds the collector back
        // until the cache holds a response.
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
        // Unlike the other friend reads, which come from cache repositories, the friend list is
        // fetched from the network on every collection.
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
            // Positional order is groupID, cmd, duration. endGroupAudioCall calls this method with
            // "end_call" as the command.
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
            // The invite list is a List<Int> even though group ids are Longs. startGroupAudioCall
            // calls this method with an empty list.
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
        // A direct suspend call with no retry or response handling, mirroring getChat for groups.
        return networkService.getGroupChat(params)
    }

    /**
     * 获取群组信息
     */
    fun getGroupInfo(groupID: Long, forceRefresh: Boolean = false): Flow<ResponseGroupInfo> =
        groupInfoCacheRepository.getGroupInfoAsResponse(groupID, forceRefresh).filterNotNull()

    /**
     * 根据二维码获取群信息
     */
    fun getGroupInfoByQRCode(params: RequestGroupQRCode): Flow<ResponseGroup> =
        flow {
            // QR lookups pass 5 to the retry wrapper, as getUserInfoByQRCode does.
            emit(
                networkService.getGroupInfoByQRCode(params)
            )
        }.retryOnCertainErrors(5).handleApiResponse()

    /**
     * 获取群申请列表
     */
    fun getGroupJoinApplications(groupId: Long): Flow<ResponseGroupJoinApplicationList> =
        flow {
            // The bare id is wrapped in RequestGroupInfo inside the flow block.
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
            // Uses a fresh default BaseRequest and the wrapper's default retry count.
            // getUserReasonList returns the same response type from a different endpoint.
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
            // Positional order is chatSessionID then groupID, matching this method's parameters.
            emit(networkService.getSessionInfo(RequestGetSessionInfo(chatSessionID, groupID)))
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



    fun getVerifiedFriendSetting(
        params: BaseRequest
    ): Flow<ResponseVerifiedFriendSetting> = flow {
        // The caller's BaseRequest is sent unchanged. updateVerifiedFriendSetting further down
        // writes this setting.
        emit(networkService.getVerifiedFriendSetting(params))
    }.retryOnCertainErrors(1).handleApiResponse()

    fun getVersion(): Flow<ResponseVersion> = flow {
        // The service call takes no request object.
        emit(networkService.getVersion())
    }.retryOnCertainErrors(1).handleApiResponse()

    fun inviteToGroupAudioCall(
        groupID: Long,
        inviteUserIDs: List<Int>
    ): Flow<BaseResponseData> = flow {
        // The variable is named token, but it holds the request. It reuses the token request type
        // while sending to the invite endpoint, with the same group and Int invite list shape that
        // getGroupAudioCallToken uses.
        val token = RequestGetGroupAudioCallToken(
            groupID,
            inviteUserIDs
        )
        emit(networkService.inviteToGroupAudioCall(token))
    }.retryOnCertainErrors(1).handleApiResponse()

    fun isSetPassWord(params: BaseRequest): Flow<ResponseIsSetPassword> = flow {
        // Uses the wrapper's default retry count.
        emit(networkService.isSetPassWord(params))
    }.retryOnCertainErrors().handleApiResponse()


    fun joinGroup(
        params: RequestGroupInfo
    ): Flow<BaseResponseData> = flow {
        // Passes 5 to the retry wrapper, the same as applyJoinGroup.
        emit(networkService.joinGroup(params))
    }.retryOnCertainErrors(5).handleApiResponse()

    fun kickOutGroup(params: RequestKickOutGroup): Flow<BaseResponseData> = flow {
        // The caller's RequestKickOutGroup is forwarded unchanged, with one retry passed to the
        // wrapper.
        emit(networkService.kickOutGroup(params))
    }.retryOnCertainErrors(1).handleApiResponse()

    fun logout(): Flow<BaseResponseData> = flow {
        // No handleApiResponse is chained after the retry, so the collector receives the
        // BaseResponseData exactly as the service returned it and must check it itself.
        val request = BaseRequest()
        emit(networkService.logout(request))
    }.retryOnCertainErrors(1)

    fun markAllRead(
        chatSessionIds: List<Long>,
        groupIds: List<Long>
    ): Flow<ResponseMarkAllRead> =
        flow {
            // Both id lists go in unchanged, so one request can cover one-on-one sessions and
            // groups together.
            val read = RequestMarkAllRead(
                chatSessionIds,
                groupIds
            )
            emit(networkService.markAllRead(read))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun phoneLogin(params: RequestPhoneLoginData): Flow<ResponseLoginData> = flow {
        // Returns ResponseLoginData, the same type as phoneRegister and ssoLogin.
        emit(networkService.phoneLogin(params))
    }.retryOnCertainErrors(1).handleApiResponse()

    // Wraps the network service and exposes its calls as flows.


    fun phoneRegister(params: RequestPhoneRegister): Flow<ResponseLoginData> =
        flow {
            // Forwards the registration request unchanged. Like phoneLogin and ssoLogin, it yields
            // ResponseLoginData.
            emit(networkService.phoneRegister(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    // 处理入群申请
    fun processGroupJoinApplication(
        groupId: Long,
        applicationId: Long,
        status: Int
    ): Flow<BaseResponseData> =
        flow {
            // The status Int is forwarded as is. Its meaning is left to
            // RequestGroupJoinApplication and the server.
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
            // Only the group id comes from the caller; it is wrapped in RequestQuitGroup inside
            // the flow.
            emit(networkService.quitGroup(RequestQuitGroup(groupID)))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun readAllChat(params: RequestReadChat): Flow<ResponseReadChat> =
        flow {
            // readAllChat and readChat take the same request type and return the same response
            // type, but they call different service methods.
            emit(networkService.readAllChat(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun readAllGroupChat(params: RequestReadAllGroupChat): Flow<ResponseReadAllGroupChat> =
        flow {
            // The group variant of readAllChat, with its own request and response types.
            emit(networkService.readAllGroupChat(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun readChat(params: RequestReadChat): Flow<ResponseReadChat> =
        flow {
            // Same request and response types as readAllChat, sent to the single-chat read
            // endpoint.
            emit(networkService.readChat(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun rejectApplication(params: RequestFriendApplication): Flow<BaseResponseData> =
        flow {
            // The counterpart of acceptApplication. It takes the same RequestFriendApplication and
            // sends it to the reject endpoint.
            emit(networkService.rejectFriendApply(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun remarkFriend(params: RequestRemarkFriend): Flow<BaseResponseData> =
        flow {
            // Forwards the caller's remark request unchanged; no cache repository is updated here.
            emit(networkService.remarkFriend(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun removeFriendFromTag(params: RequestRemoveFriendFromTag): Flow<BaseResponseData> =
        flow {
            // Removes a friend from a tag; the counterpart of addFriendToTag.
            emit(networkService.removeFriendFromTag(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun removeTagMember(params: RequestRemoveTagMember): Flow<BaseResponseData> =
        flow {
            // The counterpart of addTagMembers, taking a single removal request.
            emit(networkService.removeTagMember(params))
        }.retryOnCertainErrors(1).handleApiResponse()




    /**
     * 查询消息
     */
    fun searchChatMessages(
        keyword: String,
        chatSessionID: Long,
        groupID: Long
    ): Flow<ResponseSearchSession> {
        return flow {
            // Reuses the getChatSearchResult endpoint, adding chatSessionID and groupID to
            // RequestSearchSession so the search covers one conversation.
            emit(networkService.getChatSearchResult(RequestSearchSession(keyword, chatSessionID, groupID)))
        }.retryOnCertainErrors(1).handleApiResponse()
    }

    /**
     * 查询群组
     */
    fun searchGroupList(keyword: String): Flow<ResponseSearchGroupInfo> {
        return flow {
            // The keyword is wrapped in RequestSearchGroupList at collection time, with one retry
            // passed to the wrapper.
            emit(networkService.searchGroupList(RequestSearchGroupList(keyword)))
        }.retryOnCertainErrors(1).handleApiResponse()
    }

    /**
     * 查找用户
     */
    fun searchUser(keyword: String): Flow<ResponseSearchUser> {
        return flow {
            // The keyword is wrapped in RequestSearchUser at collection time, with one retry
            // passed to the wrapper.
            emit(networkService.searchUser(RequestSearchUser(keyword)))
        }.retryOnCertainErrors(1).handleApiResponse()
    }

    /**
     * 批量发送会话消息
     */
    fun sendBatchMessage(request: RequestSendBatchMessage): Flow<BaseResponseData> {
        return flow {
            // Uses the wrapper's default retry count.
            emit(networkService.sendBatchMessage(request))
        }.retryOnCertainErrors().handleApiResponse()
    }

    /**
     * HTTP发送消息
     */
    suspend fun sendChatViaApi(params: RequestSendChat): Flow<ResponseSendChat> {
        return flow {
            // Declared suspend, but it only builds a cold flow, so callers need a coroutine just
            // to obtain it. It passes 0 to retryOnCertainErrors, as the group variant does.
            emit(networkService.sendChat(params))
        }.retryOnCertainErrors(0).handleApiResponse()
    }

    /**
     * HTTP发送群聊消息
     */
    suspend fun sendGroupChatViaApi(params: RequestSendGroupChat): Flow<ResponseSendGroupChat> {
        return flow {
            // Same shape as sendChatViaApi, for group messages.
            emit(networkService.sendGroupChat(params))
        }.retryOnCertainErrors(0).handleApiResponse()
    }


    /**
     * SSO登录
     */
    fun ssoLogin(ssoToken: String): Flow<ResponseLoginData> {
        return flow {
            // The raw SSO token is wrapped in SSOLoginRequest inside the flow block.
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
            // Positional order is groupID then the new owner's userID.
            emit(networkService.transferGroupOwnership(RequestTransGroup(groupID, userID)))
        }.retryOnCertainErrors(1).handleApiResponse()
    }


    /**
     * 编辑会话
     */
    fun updateChatSession(
        chatSessionID: Long, readDelete: Int, autoDeleteTime: Int
    ): Flow<BaseResponseData> {
        return flow {
            // The three values go to RequestUpdateChatSession positionally, in this method's
            // parameter order.
            emit(networkService.updateChatSession(RequestUpdateChatSession(chatSessionID, readDelete, autoDeleteTime)))
        }.retryOnCertainErrors(1).handleApiResponse()
    }


    /**
     * 更新设备token
     */
    fun updateDeviceToken(token: String): Flow<BaseResponseData> {

        // The request is built when updateDeviceToken is called, not when the flow is collected.
        // The CacheUtils reads happen once, and any retry resends the same object.
        val param = RequestUpdateDeviceToken().apply {
            // uid is the cached user id converted to a String.
            uid = CacheUtils.getUserId().toString()
            this.token = CacheUtils.getString("token")
            // dToken is this method's argument, while token is the session token from CacheUtils;
            // the local name shadows the property, hence this.token.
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
        // Forwards the full settings request unchanged, with one retry passed to the wrapper.
        return flow {
            emit(networkService.updateGroup(params))
        }.retryOnCertainErrors(1).handleApiResponse()
    }

    /**
     * 更新群组全体禁言设置
     */
    fun updateGroupAllBan(groupID: Long, allBan: Int): Flow<BaseResponseData> {
        return flow {
            // allBan is an Int and goes in unchanged with the group id.
            emit(networkService.updateGroupAllBan(RequestUpdateGroupAllBan(groupID, allBan)))
        }.retryOnCertainErrors(1).handleApiResponse()
    }

    // Update requests for groups, nicknames, notification settings and passwords,
    // each sent through the network service and wrapped in a flow.


    fun updatePassword(params: RequestUpdatePassword): Flow<BaseResponseData> =
        flow {
            // Forwards the password request unchanged. checkPassword and isSetPassWord are the
            // related reads.
            emit(networkService.updatePassword(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun updateGroupName(params: RequestUpdateGroupName): Flow<BaseResponseData> =
        flow {
            // The caller builds the full request; it is forwarded unchanged.
            emit(networkService.updateGroupName(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun updateGroupImg(params: RequestUpdateGroupImg): Flow<BaseResponseData> =
        flow {
            // Takes a request carrying the new image. Uploading the image itself is done
            // separately by the upload methods below.
            emit(networkService.updateGroupImg(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun updateGroupInfo(params: RequestUpdateGroupInfo): Flow<BaseResponseData> =
        flow {
            // The caller builds the full request; it is forwarded unchanged.
            emit(networkService.updateGroupInfo(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun updateGroupType(params: RequestUpdateGroupType): Flow<BaseResponseData> =
        flow {
            // The caller builds the full request; it is forwarded unchanged.
            emit(networkService.updateGroupType(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun updateNotificationSettings(params: RequestNotificationSettingsData): Flow<BaseResponseData> =
        flow {
            // The write counterpart of getNotificationSettings.
            emit(networkService.updateNotificationSettings(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun updateNickName(params: RequestUpdateNickName): Flow<BaseResponseData> =
        flow {
            // The caller builds the full request; it is forwarded unchanged.
            emit(networkService.updateNickName(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun updateGroupUserSetName(params: RequestGroupUserSetName): Flow<BaseResponseData> =
        flow {
            // The caller builds the full request; it is forwarded unchanged.
            emit(networkService.updateGroupUserSetName(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    fun updateGroupCanAddFriend(params: RequestUpdateGroupCanAddFriend): Flow<BaseResponseData> =
        flow {
            // The caller builds the full request; it is forwarded unchanged.
            emit(networkService.updateGroupCanAddFriend(params))
        }.retryOnCertainErrors(1).handleApiResponse()

    /**
     * Wraps NetworkService calls in flows with retry and response handling.
     */


    fun updateSessionDoNotDisturb(
        chatSessionID: Long,
        groupID: Long,
        isNotDisturb: Int,
    ): Flow<BaseResponseData> {
        return flow {
            // Positional order is chatSessionID, groupID, isNotDisturb. updateSessionTop uses the
            // same order with its own params type.
            val params = UpdateSessionDoNotDisturbParams(
                chatSessionID,
                groupID,
                isNotDisturb
            )
            emit(networkService.updateSessionDoNotDisturb(params))
        }.retryOnCertainErrors(maxRetries = 1).handleApiResponse()
    }

    fun updateSessionTop(
        chatSessionID: Long,
        groupID: Long,
        isTop: Int,
    ): Flow<BaseResponseData> {
        return flow {
            // Same layout as the do-not-disturb params. This call passes 5 to the retry wrapper
            // rather than 1.
            val params = UpdateSessionTopParams(
                chatSessionID,
                groupID,
                isTop,
            )
            emit(networkService.updateSessionTop(params))
        }.retryOnCertainErrors(maxRetries = 5).handleApiResponse()
    }

    // Tag
    fun updateTag(params: RequestUpdateTag): Flow<BaseResponseData> {
        return flow {
            // Forwards the tag update unchanged. tagCacheRepository is not touched.
            emit(networkService.updateTag(params))
        }.retryOnCertainErrors(maxRetries = 1).handleApiResponse()
    }

    fun updateUserSign(params: RequestUpdateUserSign): Flow<BaseResponseData> {
        return flow {
            // Forwards the signature update unchanged.
            emit(networkService.updateUserSign(params))
        }.retryOnCertainErrors(maxRetries = 1).handleApiResponse()
    }

    // set verified friend setting
    fun updateVerifiedFriendSetting(params: RequestUpdateVerifiedFriendSetting): Flow<BaseResponseData> {
        return flow {
            // The write counterpart of getVerifiedFriendSetting.
            emit(networkService.updateVerifiedFriendSetting(params))
        }.retryOnCertainErrors(maxRetries = 1).handleApiResponse()
    }

    fun uploadBitmap(bitmap: Bitmap): Flow<ResponseUploadFile> {
        return flow {
            val outputStream = ByteArrayOutputStream()
            // Compression happens at collection time, at JPEG quality 70 on Android's 0–100 scale.
            // The bitmap must still be usable (not recycled) when the flow is collected, and a
            // re-collection compresses it again.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, outputStream)
            val byteArray = outputStream.toByteArray()

            // The charset applies only to the JSON part built below; the image part carries no
            // charset.
            val characterEncoding = "utf-8"
            val mediaType = "image/jpeg".toMediaTypeOrNull()
            val requestBody = byteArray.toRequestBody(mediaType)
            // The file goes as form field "file" named "image.jpg" with type image/jpeg, matching
            // the JPEG produced above.
            val requestFile = MultipartBody.Part.createFormData(
                name = "file",
                filename = "image.jpg",
                body = requestBody
            )
            // The second part is a default BaseRequest serialised by Gson and sent as UTF-8 JSON.
            val req = Gson().toJson(BaseRequest())
            val etd = req.toRequestBody("application/json; charset=$characterEncoding".toMediaTypeOrNull())
            val response = networkService.uploadFile(requestFile, etd)
            emit(response)
        }.retryOnCertainErrors(
            maxRetries = 5,
            type = ApiType.UPLOAD
        ).handleApiResponse()
    }

    /**
     * Unlike uploadBitmap, the Uri's bytes are sent as read, not re-encoded. They are still
     * labelled image/jpeg and "image.jpg" whatever the Uri holds.
     */
    fun uploadUri(uri: Uri): Flow<ResponseUploadFile> {
        return flow {
            // Open an input stream from the provided Uri
            val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
            // A null stream ends the flow with the IllegalArgumentException below. openInputStream
            // can also throw FileNotFoundException itself when the Uri cannot be opened.
            if (inputStream != null) {
                // Read the input stream into a byte array
                val byteArray: ByteArray = inputStream.use { it.readBytes() }

                // The whole content is held in memory by readBytes before sending; use closes the
                // stream even if reading fails.
                val characterEncoding = "utf-8"
                val mediaType = "image/jpeg".toMediaTypeOrNull()
                val requestBody = byteArray.toRequestBody(mediaType)
                val requestFile = MultipartBody.Part.createFormData(
                    name = "file",
                    filename = "image.jpg",
                    body = requestBody
                )
                // The JSON part is the same serialised default BaseRequest as in uploadBitmap.
                val req = Gson().toJson(BaseRequest())
                val etd = req.toRequestBody("application/json; charset=$characterEncoding".toMediaTypeOrNull())

                // Make the network call
                val response = networkService.uploadFile(requestFile, etd)
                emit(response)
            } else {
                // The exception is thrown inside the flow, so it passes through the retry wrapper
                // and handleApiResponse before reaching the collector.
                throw IllegalArgumentException("Unable to read image from provided Uri")
            }
        }.retryOnCertainErrors(
            maxRetries = 5,
            type = ApiType.UPLOAD
        ).handleApiResponse()
    }


    /**
     * Same steps as uploadUri, but sent to the head-image endpoint and typed BaseResponseData
     * rather than ResponseUploadFile.
     */
    fun uploadHeadImg(uri: Uri): Flow<BaseResponseData> {
        return flow {
            // Open an input stream from the provided Uri
            val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
            // The null-stream case throws the same IllegalArgumentException as uploadUri.
            if (inputStream != null) {
                // Read the input stream into a byte array without decoding it into a Bitmap
                val byteArray: ByteArray = inputStream.use { it.readBytes() }

                val characterEncoding = "utf-8"
                val mediaType = "image/jpeg".toMediaTypeOrNull()
                val requestBody = byteArray.toRequestBody(mediaType)
                val requestFile = MultipartBody.Part.createFormData(
                    name = "file",
                    filename = "image.jpg",
                    body = requestBody
                )
                // The same two-part body is used as for the other uploads; only the service method
                // differs.
                val req = Gson().toJson(BaseRequest())
                val etd = req.toRequestBody("application/json; charset=$characterEncoding".toMediaTypeOrNull())

                // Make the network call
                val response = networkService.uploadHeadImg(requestFile, etd)
                emit(response)
            } else {
                // The failure travels through the retry wrapper to the collector, as in uploadUri.
                throw IllegalArgumentException("Unable to read image from provided Uri")
            }
        }.retryOnCertainErrors(
            maxRetries = 5,
            type = ApiType.UPLOAD
        ).handleApiResponse()
    }

    /**
     * Same steps, endpoint and result type as uploadUri.
     */
    fun uploadUriAsFile(uri: Uri): Flow<ResponseUploadFile> {
        return flow {
            // Open an input stream from the provided Uri
            val inputStream: InputStream? = context.contentResolver.openInputStream(uri)
            // As above, a null stream leads to the IllegalArgumentException in the else branch.
            if (inputStream != null) {
                // Read the input stream into a byte array
                val byteArray: ByteArray = inputStream.use { it.readBytes() }

                // Prepare for the network request
                val characterEncoding = "utf-8"
                val mediaType = "image/jpeg".toMediaTypeOrNull()
                val requestBody = byteArray.toRequestBody(mediaType)
                val requestFile = MultipartBody.Part.createFormData(
                    name = "file",
                    filename = "image.jpg",
                    body = requestBody
                )
                // The JSON part is a serialised default BaseRequest, as in the other uploads.
                val req = Gson().toJson(BaseRequest())
                val etd = req.toRequestBody("application/json; charset=$characterEncoding".toMediaTypeOrNull())

                // Make the network call
                val response = networkService.uploadFile(requestFile, etd)
                emit(response)
            } else {
                // If the inputStream is null, throw an exception.
                throw IllegalArgumentException("Unable to read image from provided Uri")
            }
        }.retryOnCertainErrors(
            maxRetries = 5,
            type = ApiType.UPLOAD
        ).handleApiResponse()
    }

    /**
     * Passes 1 to the retry wrapper with the UPLOAD type, not the 5 used by the other uploads. The
     * inner three-argument call cannot resolve to this two-argument method, so it is a separate
     * function, not recursion. The block emits nothing of its own, so any values come from that
     * call.
     */
    fun uploadUriForShare(uri: Uri, chatSessionId: Long?): Flow<ResponseUploadFile> {
        return flow {
            // The file goes with its real name and MIME type, and chatSessionId rides in the JSON
            // part; the temporary copy is deleted after the call.
            uploadUriForShare(uri, this@NetworkRepository, chatSessionId)
        }.retryOnCertainErrors(
            maxRetries = 1,
            type = ApiType.UPLOAD
        ).handleApiResponse()
    }

    /**
     * 设置群管理员: each user is given role 9 with changeGroupUserRole, one request per user. The
     * flow stops at the first rejected user and emits that response, else the last one.
     */
    fun setAdmin(groupID: Long, userIds: List<Long>): Flow<BaseResponseData> =
        flow {
            // With an empty userIds list no request is made, and this freshly constructed
            // BaseResponseData is what gets emitted.
            var response = BaseResponseData()
            for (userID in userIds) {
                // Uses the same service endpoint as changeGroupUserRole, with role 9 for every
                // listed user, sent one request at a time in list order.
                response = networkService.changeGroupUserRole(RequestChangeGroupUserRole(groupID, userID, 9))
                if (!response.isSuccess()) break
            }
            // Exactly one value is emitted after the loop. Users after a rejected one are never
            // sent, and the ones already changed are not rolled back.
            emit(response)
        }.retryOnCertainErrors(1).handleApiResponse()

    /**
     * 发起群组语音: the server opens the group's call (or joins the caller to the open one) when the
     * call token is requested, so starting asks for a token with nobody invited yet.
     */
    fun startGroupAudioCall(groupId: Long): Flow<ResponseGetGroupAudioCallToken> =
        getGroupAudioCallToken(groupId, emptyList())

    /**
     * 结束群组语音: sends end_call with the call's duration text ("" when leaving before talking).
     */
    fun endGroupAudioCall(groupId: Long, voiceDuration: String): Flow<BaseResponseData> =
        getGroupAudioCallCmd(groupId, "end_call", voiceDuration)
}
