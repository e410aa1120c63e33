/*
 * Declares the client side of the chat backend's HTTP API as a Retrofit interface. A Retrofit
 * instance generates the implementation, and each call builds one request from the annotated path,
 * query, header or multipart parts plus the @Body object, runs it as a suspend function, and
 * converts the reply into the declared response type. Most calls POST a request object to a path
 * relative to the base URL; a few GET by path or by a full URL passed in. The interface holds no
 * state and its code imposes no call order. Several methods share request classes, response
 * classes or even a path, so changing one of those types changes every call that uses it.
 */
package com.meldatra.core.api

import com.meldatra.core.api.model.BaseParams
import com.meldatra.core.api.model.FileChangeDomain
import com.meldatra.core.api.model.GetAllChatSessionDataParams
import com.meldatra.core.api.model.UpdateSessionDoNotDisturbParams
import com.meldatra.core.api.model.UpdateSessionTopParams
import com.meldatra.core.entity.kotlin.AddStickerRequest
import com.meldatra.core.entity.kotlin.AddStickerResponse
import com.meldatra.core.entity.kotlin.BaseRequest
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.DeleteStickerRequest
import com.meldatra.core.entity.kotlin.FriendDetailResponse
import com.meldatra.core.entity.kotlin.GetUserStickersRequest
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

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Path strings, not method names, are the wire contract. They are case sensitive and often differ
 * from the Kotlin name (getFriendsList posts to GetFriends, dissolveGroup to DeleteGroup), so a
 * method can be renamed freely but a path cannot. For calls whose return type is a plain body
 * class, a non-2xx status surfaces as an HttpException thrown from the suspend call, and a network
 * failure as an IOException. Only methods returning Response let the caller inspect the status
 * instead.
 */
interface NetworkService {

    /**
     * With no leading slash, the path is appended to the base URL's path: a base path of /api/
     * yields /api/GetVersion. No parameters or body are sent.
     */
    @GET("GetVersion")
    suspend fun getVersion(): ResponseVersion

    /**
     * Same no-argument GET form as getVersion; the reply is parsed into ResponseCountry.
     */
    @GET("GetCountryList")
    suspend fun getCountryList(): ResponseCountry

    /**
     * The caller receives only the generic BaseResponseData, with no typed payload. The path is
     * used exactly as written and must not be adjusted to match the method name.
     */
    @POST("GETVABCP")
    suspend fun getPhoneCode(@Body params: RequestPhoneCodeData): BaseResponseData

    /**
     * phoneLogin, ssoLogin and phoneRegister all decode into the same ResponseLoginData, so a
     * field added to that class applies to the result of each of them.
     */
    @POST("PhoneLogin")
    suspend fun phoneLogin(@Body params: RequestPhoneLoginData): ResponseLoginData

    @Api(serviceType = ServiceType.NONE)
    @POST("/ImSSO/LaunchChat")
    suspend fun ssoLogin(@Body params: SSOLoginRequest): ResponseLoginData

    @POST("PhoneRegister")
    suspend fun phoneRegister(@Body params: RequestPhoneRegister): ResponseLoginData

    @POST("SearchUserByPhoneAndID")
    suspend fun searchUser(@Body params: RequestSearchUser): ResponseSearchUser

    /**
     * Calls that take only BaseRequest, such as this one, getUserInfo and both reason-list calls,
     * post the same body shape, so any field BaseRequest gains is sent to all of them.
     */
    @POST("GetSystemSetting")
    suspend fun getSystemSetting(@Body params: BaseRequest): ResponseSystemSetting

    @POST("GetUserInfo")
    suspend fun getUserInfo(@Body params: BaseRequest): ResponseUserInfo

    /**
     * getGroupReasonList and getUserReasonList differ only in path; both decode into
     * ResponseSpotterReasonList, so one response type serves both lists.
     */
    @POST("GetGroupReasonList")
    suspend fun getGroupReasonList(@Body params: BaseRequest): ResponseSpotterReasonList

    @POST("GetUserReasonList")
    suspend fun getUserReasonList(@Body params: BaseRequest): ResponseSpotterReasonList

    /**
     * Only the generic BaseResponseData comes back, so the outcome of the password check has to be
     * read from that envelope.
     */
    @POST("CheckPassword")
    suspend fun checkPassword(@Body params: RequestCheckPassword): BaseResponseData

    @POST("UpdateUserSign")
    suspend fun updateUserSign(@Body params: RequestUpdateUserSign): BaseResponseData

    @POST("GetUserInfoByQRCode")
    suspend fun getUserInfoByQRCode(@Body params: RequestUserInfoByQRCode): ResponseUserInfoByQRCode

    /**
     * The two QR-code lookups use different request classes and return different types: a user
     * code yields ResponseUserInfoByQRCode, while a group code yields ResponseGroup.
     */
    @POST("GetGroupInfoByQRCode")
    suspend fun getGroupInfoByQRCode(@Body params: RequestGroupQRCode): ResponseGroup

    @POST("GetFriends")
    suspend fun getFriendsList(@Body params: BaseRequest): ResponseFriendList

    @POST("GetOtherUserInfo")
    suspend fun getOtherUserInfo(@Body params: RequestOtherUserInfo): ResponseOtherUserInfo

    @POST("GetTagMembers")
    suspend fun getTagMembers(@Body params: RequestTagMembers): TagMemberResponse

    @POST("GetTagsWithLimit")
    suspend fun getTag(@Body params: RequestTag): ResponseTagList

    @POST("GetHistoryApplications")
    suspend fun getFriendApplications(@Body params: BaseRequest): ResponseFriendApplications

    /**
     * Reuses RequestApplyFriend, the body class of applyFriend, so fields added for friend
     * applications are also posted when fetching a friend's detail.
     */
    @POST("GetFriendInfo")
    suspend fun getFriendDetail(@Body params: RequestApplyFriend): FriendDetailResponse

    /**
     * This path and getGroupQRCode's begin in lower case, unlike most paths here; changing the
     * case would change the requested URL.
     */
    @POST("getUserQRCode")
    suspend fun getUserQRCode(@Body params: BaseRequest): ResponseUserQRCode

    @POST("GetMyGroup")
    suspend fun getMyGroup(@Body params: BaseRequest): ResponseGroupList

    @POST("getGroupQRCode")
    suspend fun getGroupQRCode(@Body params: RequestGroupInfo): ResponseGroupQRCode

    /**
     * RequestGroupInfo is the body for this call and for getGroupQRCode, applyJoinGroup,
     * getGroupJoinApplications, joinGroup and getDeleteGroupChat, so its shape is shared by six
     * endpoints.
     */
    @POST("GetGroupInfoByGroupID")
    suspend fun getGroupInfoByGroupId(@Body params: RequestGroupInfo): ResponseGroupInfo

    @POST("UpdateNickName")
    suspend fun updateNickName(@Body params: RequestUpdateNickName): BaseResponseData

    @POST("UpdatePassword")
    suspend fun updatePassword(@Body params: RequestUpdatePassword): BaseResponseData

    @Api(value = ApiType.UPLOAD)
    @Multipart
    @POST("UploadFile")
    suspend fun uploadFile(
        @Part file: MultipartBody.Part,
        @Part("data") data: RequestBody
    ): ResponseUploadFile

    /**
     * Same two-part layout and ApiType.UPLOAD tag as uploadFile, but the reply is only
     * BaseResponseData, so no typed upload result reaches the caller.
     */
    @Api(value = ApiType.UPLOAD)
    @Multipart
    @POST("UploadHeadImg")
    suspend fun uploadHeadImg(
        @Part file: MultipartBody.Part,
        @Part("data") data: RequestBody
    ): BaseResponseData

    @POST("ApplyFriend")
    suspend fun applyFriend(@Body params: RequestApplyFriend): BaseResponseData

    @POST("GetChatSessionByID")
    suspend fun getChatSessionById(@Body params: RequestChatSessionInfo): ResponseChatSessionByIdInfo

    @POST("CreateChatSession")
    suspend fun createChatSession(@Body params: RequestCreateChatSession): ResponseCreateChatSession

    @POST("ApplyJoinGroup")
    suspend fun applyJoinGroup(@Body params: RequestGroupInfo): BaseResponseData

    /**
     * Forwarding returns its own ResponseForwardMessages rather than the generic envelope.
     */
    @POST("ForwardMessages")
    suspend fun forwardMessages(@Body params: RequestForwardMessages): ResponseForwardMessages

    /**
     * Direct and group chat histories (getChat, getGroupChat) take different request classes but
     * decode into the same ResponseGroupChatList.
     */
    @POST("GetChatData")
    suspend fun getChat(@Body params: RequestGetFriendChatList): ResponseGroupChatList

    @POST("ReadChat")
    suspend fun readChat(@Body params: RequestReadChat): ResponseReadChat

    /**
     * createTag and getTag share RequestTag, so a field added for one is sent by the other too.
     */
    @POST("CreateTag")
    suspend fun createTag(@Body params: RequestTag): ResponseCreateTag

    @POST("AddTagMembers")
    suspend fun addTagMembers(@Body params: RequestAddTagMembers): BaseResponseData

    @POST("UpdateTag")
    suspend fun updateTag(@Body params: RequestUpdateTag): BaseResponseData

    @POST("DeleteTags")
    suspend fun deleteTags(@Body params: RequestDeleteTags): BaseResponseData

    /**
     * getAllChatSessionData and getAllSessionData post the same GetAllChatSessionDataParams but
     * decode into different types. getAllChatSessionList sends the smaller BaseParams yet returns
     * the same ResponseAllChatSession as getAllChatSessionData.
     */
    @POST("GetAllChatSessionData")
    suspend fun getAllChatSessionData(@Body params: GetAllChatSessionDataParams): ResponseAllChatSession

    @POST("GetAllChatSessionList")
    suspend fun getAllChatSessionList(@Body params: BaseParams): ResponseAllChatSession

    /**
     * Adding collects returns ResponseAddCollect, whereas deleting them returns only
     * BaseResponseData.
     */
    @POST("AddCollect")
    suspend fun addCollects(@Body params: RequestAddCollects): ResponseAddCollect

    @POST("DeleteCollect")
    suspend fun deleteCollects(@Body params: RequestDeleteCollects): BaseResponseData

    @POST("GetCollects")
    suspend fun getCollects(@Body params: BaseRequest): ResponseCollectList

    @POST("GetGroupChatData")
    suspend fun getGroupChat(@Body params: RequestGetGroupChat): ResponseGroupChatList

    /**
     * Lower-case path, like getUserQRCode; it must stay exactly as written.
     */
    @POST("markAllRead")
    suspend fun markAllRead(@Body params: RequestMarkAllRead): ResponseMarkAllRead

    /**
     * getDeleteChat and getDeleteGroupChat both decode into ResponseDeleteChat; the group form
     * takes RequestGroupInfo instead of RequestGetDeleteChat.
     */
    @POST("GetDeleteChat")
    suspend fun getDeleteChat(@Body params: RequestGetDeleteChat): ResponseDeleteChat

    @POST("AddBlackList")
    suspend fun addBlackList(@Body params: RequestAddBlackList): BaseResponseData

    /**
     * Unlike addBlackList, removal returns ResponseFriendList, the same type getFriendsList
     * returns, rather than the generic envelope.
     */
    @POST("DeleteBlackList")
    suspend fun deleteBlackList(@Body params: RequestDeleteBlackList): ResponseFriendList

    @POST("GetBlackList")
    suspend fun getBlackList(@Body params: BaseRequest): ResponseBlackList

    /**
     * One-to-one and group sends use separate request and response types, whereas sendBatchMessage
     * returns only BaseResponseData.
     */
    @POST("SendChat")
    suspend fun sendChat(@Body params: RequestSendChat): ResponseSendChat

    @POST("SendGroupChat")
    suspend fun sendGroupChat(@Body params: RequestSendGroupChat): ResponseSendGroupChat

    /**
     * Returns ResponseChatSessionList, a different type from the ResponseAllChatSession of
     * getAllChatSessionList, despite the similar names.
     */
    @POST("GetAllSessionList")
    suspend fun getAllSessionList(@Body params: BaseRequest): ResponseChatSessionList

    @POST("RemarkFriend")
    suspend fun remarkFriend(@Body params: RequestRemarkFriend): BaseResponseData

    @POST("DeleteFriend")
    suspend fun deleteFriend(@Body params: RequestDeleteFriend): BaseResponseData

    @Api(value = ApiType.NONE)
    @GET
    suspend fun getDynamicUrl(
        @Url url: String, @Header("PRIVATE-TOKEN") token: String
    ): ResponseServerUrlList

    @POST("CreateGroup")
    suspend fun createGroup(@Body params: RequestCreateGroup): ResponseCreateGroup

    @POST("GetGroupJoinApplications")
    suspend fun getGroupJoinApplications(@Body params: RequestGroupInfo): ResponseGroupJoinApplicationList

    @POST("ProcessGroupJoinApplication")
    suspend fun processGroupJoinApplication(@Body params: RequestGroupJoinApplication): BaseResponseData

    @POST("QuitGroup")
    suspend fun quitGroup(@Body params: RequestQuitGroup): BaseResponseData

    @POST("DeleteGroup")
    suspend fun dissolveGroup(@Body params: RequestDissolveGroup): BaseResponseData

    /**
     * Posts to SearchMyGroupAllUsers despite the method name; the result type is
     * ResponseSearchGroupInfo.
     */
    @POST("SearchMyGroupAllUsers")
    suspend fun searchGroupList(@Body params: RequestSearchGroupList): ResponseSearchGroupInfo

    /**
     * Settings are read by sending only BaseRequest and written back with
     * RequestNotificationSettingsData. The write returns just BaseResponseData, so the stored
     * settings are not handed back by that call.
     */
    @POST("GetNotificationSettings")
    suspend fun getNotificationSettings(@Body params: BaseRequest): ResponseNotificationSettingsData

    @POST("UpdateNotificationSettings")
    suspend fun updateNotificationSettings(@Body params: RequestNotificationSettingsData): BaseResponseData

    @POST("KickOutGroup")
    suspend fun kickOutGroup(@Body params: RequestKickOutGroup): BaseResponseData

    @POST("JoinGroup")
    suspend fun joinGroup(@Body params: RequestGroupInfo): BaseResponseData

    /**
     * readChat and readAllChat post the same RequestReadChat and both return ResponseReadChat; on
     * the client side the two calls differ only in path.
     */
    @POST("ReadAllChat")
    suspend fun readAllChat(@Body params: RequestReadChat): ResponseReadChat

    @POST("ReadAllGroupChat")
    suspend fun readAllGroupChat(@Body params: RequestReadAllGroupChat): ResponseReadAllGroupChat

    /**
     * Account cancellation sends only BaseRequest, so any identifying data it carries comes from
     * that shared body.
     */
    @POST("CancelAccount")
    suspend fun cancelAccount(@Body params: BaseRequest): BaseResponseData

    @POST("GetSessionInfo")
    suspend fun getSessionInfo(@Body params: RequestGetSessionInfo): ResponseSessionInfo

    @POST("GetDeleteGroupChat")
    suspend fun getDeleteGroupChat(@Body params: RequestGroupInfo): ResponseDeleteChat

    @POST("UpdateDeviceToken")
    suspend fun updateDeviceToken(@Body params: RequestUpdateDeviceToken): BaseResponseData

    @POST("UpdateChatSession")
    suspend fun updateChatSession(@Body params: RequestUpdateChatSession): BaseResponseData

    /**
     * Change the role of a group user
     * @param params Request parameters
     * @return Base response data
     */
    @POST("ChangeGroupUserRole")
    suspend fun changeGroupUserRole(@Body params: RequestChangeGroupUserRole): BaseResponseData

    /**
     * The registration-code lookup and the friend application made with that code are separate
     * calls with separate request classes.
     */
    @POST("GetRegisterCodeData")
    suspend fun getRegisterCodeData(@Body params: RequestGetRegisterCodeData): ResponseGetRegisterCodeData

    @POST("ApplyFriendByRegisterCode")
    suspend fun applyFriendByRegisterCode(@Body params: RequestApplyFriendByRegisterCode): BaseResponseData

    @POST("CheckPhoneCode")
    suspend fun checkPhoneCode(@Body params: RequestCheckPhoneCode): ResponseCheckPhoneCode

    /**
     * checkGroup maps to CheckGroupManualVerified; the reply is ResponseCheckGroup.
     */
    @POST("CheckGroupManualVerified")
    suspend fun checkGroup(@Body params: RequestCheckGroup): ResponseCheckGroup

    /**
     * Update group
     * @param params Request parameters
     * @return Base response data
     */
    @POST("UpdateGroup")
    suspend fun updateGroup(@Body params: RequestUpdateGroup): BaseResponseData

    /**
     * Bodyless GET to a full URL supplied by the caller, tagged ApiType.FILE. Returning
     * Response<Void> discards any body and makes a non-2xx reply come back as a Response rather
     * than an HttpException. The caller therefore reads isSuccessful or code() to decide whether
     * that domain answered.
     */
    @Api(value = ApiType.FILE)
    @GET
    suspend fun checkFileDomain(@Url url: String): Response<Void>

    /**
     * Also returns Response<Void>, so the server's status is checked on the Response and no body
     * is decoded.
     */
    @POST("NotifyFileEndPointDomainChange")
    suspend fun notifyFileEndPointDomainChange(@Body params: FileChangeDomain): Response<Void>

    /**
     * UpdateGroupInfo is a separate path from UpdateGroup. UpdateGroup is the path that
     * updateGroup and the type, image, name and add-friend setters below all post to, each with
     * its own body class, so each body class alone decides which fields the server receives.
     */
    @POST("UpdateGroupInfo")
    suspend fun updateGroupInfo(@Body params: RequestUpdateGroupInfo): BaseResponseData

    /**
     * Ban or mute a group member
     * @param params Request parameters
     * @return Base response data
     */
    @POST("BanGroupUser")
    suspend fun banGroupUser(@Body params: RequestBanGroupUser): BaseResponseData

    /**
     * Update group type
     * @param params Request parameters
     * @return Base response data
     */
    @POST("UpdateGroup")
    suspend fun updateGroupType(@Body params: RequestUpdateGroupType): BaseResponseData

    /**
     * Update group image
     * @param params Request parameters
     * @return Base response data
     */
    @POST("UpdateGroup")
    suspend fun updateGroupImg(@Body params: RequestUpdateGroupImg): BaseResponseData

    /**
     * Update group name
     * @param params Request parameters
     * @return Base response data
     */
    @POST("UpdateGroup")
    suspend fun updateGroupName(@Body params: RequestUpdateGroupName): BaseResponseData

    /**
     * Update whether group members can add friends
     * @param params Request parameters
     * @return Base response data
     */
    @POST("UpdateGroup")
    suspend fun updateGroupCanAddFriend(@Body params: RequestUpdateGroupCanAddFriend): BaseResponseData

    /**
     * Whole group mute
     * @param params Request parameters
     * @return Base response data
     */
    @POST("UpdateGroupAllBan")
    suspend fun updateGroupAllBan(@Body params: RequestUpdateGroupAllBan): BaseResponseData

    /**
     * The path is ApplyFriendQRCode, without the By that appears in the method name.
     */
    @POST("ApplyFriendQRCode")
    suspend fun applyFriendByQRCode(@Body params: RequestApplyFriendByQRCode): BaseResponseData

    /**
     * Batch deletion and sending return only BaseResponseData; batch history is fetched separately
     * through getBatchMessageHistory.
     */
    @POST("DeleteBatchMessages")
    suspend fun deleteBatchMessages(@Body params: RequestDeleteBatchMessages): BaseResponseData

    @POST("SendBatchMessage")
    suspend fun sendBatchMessage(@Body params: RequestSendBatchMessage): BaseResponseData

    /**
     * Wrapped in Response, so an error status does not throw. body() holds
     * ResponseBatchMessageHistory only on a successful status, and errorBody() carries the raw
     * reply otherwise.
     */
    @POST("GetBatchMessageHistory")
    suspend fun getBatchMessageHistory(@Body params: RequestGetBatchMessageHistory): Response<ResponseBatchMessageHistory>?

    @POST("GetAllSessionData")
    suspend fun getAllSessionData(@Body params: GetAllChatSessionDataParams): ResponseAllSession

    @POST("CheckChannelExist")
    suspend fun checkChannelExist(@Body params: RequestCheckChannelExist): ResponseCheckChannelExist

    /**
     * Accepting and rejecting a friend application post the same RequestFriendApplication and
     * differ only in path.
     */
    @POST("AcceptFriendApply")
    suspend fun acceptFriendApply(@Body params: RequestFriendApplication): BaseResponseData

    @POST("RejectFriendApply")
    suspend fun rejectFriendApply(@Body params: RequestFriendApplication): BaseResponseData

    /**
     * Sends only BaseRequest and decodes into ResponseCheckGroupAudioCall.
     */
    @POST("CheckGroupAudioCall")
    suspend fun checkGroupAudioCall(@Body params: BaseRequest): ResponseCheckGroupAudioCall

    /**
     * Request 1v1 audio call
     */
    @POST("GetAudioCallToken")
    suspend fun getAudioCallToken(@Body params: RequestGetAudioCallToken): ResponseGetAudioCallToken

    /**
     * Posts to AudioCallCmd; the get prefix in the method name does not make this a GET.
     */
    @POST("AudioCallCmd")
    suspend fun getAudioCallCmd(@Body params: RequestAudioCallCmd): BaseResponseData

    /**
     * Request group audio call
     */
    @POST("GetGroupAudioCallToken")
    suspend fun getGroupAudioCallToken(@Body params: RequestGetGroupAudioCallToken): ResponseGetGroupAudioCallToken

    /**
     * Group counterpart of getAudioCallCmd: also a POST, and it returns only BaseResponseData.
     */
    @POST("GroupAudioCallCmd")
    suspend fun getGroupAudioCallCmd(@Body params: RequestGroupAudioCallCmd): BaseResponseData

    /**
     * Reuses RequestGetGroupAudioCallToken, the body of getGroupAudioCallToken, so the invite
     * sends the same fields as the token request.
     */
    @POST("InviteToGroupAudioCall")
    suspend fun inviteToGroupAudioCall(@Body params: RequestGetGroupAudioCallToken): BaseResponseData

    /**
     * Pinning and do-not-disturb take their parameter classes from the api.model package rather
     * than entity.kotlin, and both return only the generic envelope.
     */
    @POST("UpdateSessionTop")
    suspend fun updateSessionTop(@Body params: UpdateSessionTopParams): BaseResponseData

    @POST("UpdateSessionDoNotDisturb")
    suspend fun updateSessionDoNotDisturb(@Body params: UpdateSessionDoNotDisturbParams): BaseResponseData

    /**
     * Listing and adding stickers return typed responses, while deleteSticker returns
     * BaseResponseData.
     */
    @POST("GetUserStickers")
    suspend fun getUserStickers(@Body params: GetUserStickersRequest): GetUserStickersResponse

    @POST("AddSticker")
    suspend fun addSticker(@Body params: AddStickerRequest): AddStickerResponse

    @POST("DeleteSticker")
    suspend fun deleteSticker(@Body params: DeleteStickerRequest): BaseResponseData

    @POST("AddReport")
    suspend fun addReport(@Body params: RequestAddReport): BaseResponseData

    /**
     * transferGroupOwnership posts to TransGroup.
     */
    @POST("TransGroup")
    suspend fun transferGroupOwnership(@Body params: RequestTransGroup): BaseResponseData

    /**
     * The path spells PassWord with a capital W and must match it exactly.
     */
    @POST("IsSetPassWord")
    suspend fun isSetPassWord(@Body params: BaseRequest): ResponseIsSetPassword

    /**
     * addFriendToTag and removeFriendFromTag use their own paths and bodies, distinct from
     * addTagMembers and removeTagMember, so the two pairs are not interchangeable.
     */
    @POST("AddFriendToTag")
    suspend fun addFriendToTag(@Body params: RequestAddFriendToTag): BaseResponseData

    @POST("RemoveFriendFromTag")
    suspend fun removeFriendFromTag(@Body params: RequestRemoveFriendFromTag): BaseResponseData

    /**
     * The Long is appended as the cid query parameter: cid = 12 requests getEmote?cid=12, relative
     * to the base URL.
     */
    @GET("getEmote")
    suspend fun getEmote(@Query(value = "cid") cid: Long): ResponseEmote

    /**
     * Plain GET with no parameters, decoded into ResponseEmoteClass.
     */
    @GET("getEmoteClass")
    suspend fun getEmoteClasses(): ResponseEmoteClass

    @POST("RemoveTagMember")
    suspend fun removeTagMember(@Body params: RequestRemoveTagMember): BaseResponseData

    /**
     * Logout sends only BaseRequest and gets the generic envelope back.
     */
    @POST("Logout")
    suspend fun logout(@Body params: BaseRequest): BaseResponseData

    /**
     * Posts RequestSearchSession to GetChatSearchResult and decodes into ResponseSearchSession.
     */
    @POST("GetChatSearchResult")
    suspend fun getChatSearchResult(@Body params: RequestSearchSession): ResponseSearchSession

    /**
     * updateGroupUserSetName maps to GroupUserSetName.
     */
    @POST("GroupUserSetName")
    suspend fun updateGroupUserSetName(@Body params: RequestGroupUserSetName): BaseResponseData

    /**
     * The setting is written with RequestUpdateVerifiedFriendSetting; getVerifiedFriendSetting
     * reads it back by sending only BaseRequest.
     */
    @POST("UpdateVerifiedFriendSetting")
    suspend fun updateVerifiedFriendSetting(@Body params: RequestUpdateVerifiedFriendSetting): BaseResponseData

    @POST("GetVerifiedFriendSetting")
    suspend fun getVerifiedFriendSetting(@Body params: BaseRequest): ResponseVerifiedFriendSetting
}
