/*
 * Carries a flat push payload parsed by Gson, where every field except type is optional, and turns
 * it into a typed FcmMessage. toFcmMessage picks a subclass by the type string and builds it only
 * when all of that subclass's required fields are present. A missing field or an unrecognised type
 * yields null after a warning log, so callers must handle null rather than catch exceptions.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName
import timber.log.Timber

/**
 * Wrapper data class for FCM messages
 */
data class FcmMessageWrapper(
    @SerializedName("type")
    val type: String,

    @SerializedName("chatSessionId")
    val chatSessionId: Long? = null,

    @SerializedName("messageId")
    val messageId: Long? = null,

    @SerializedName("groupId")
    val groupId: Long? = null,

    @SerializedName("callerId")
    val callerId: Long? = null,

    @SerializedName("channelName")
    val channelName: String? = null,

    @SerializedName("agoraToken")
    val agoraToken: String? = null,

    @SerializedName("nickName")
    val nickName: String? = null,

    @SerializedName("headImg")
    val headImage: String? = null,

    @SerializedName("expireTime")
    val expireTime: Long? = null,

    @SerializedName("groupName")
    val groupName: String? = null,

    @SerializedName("groupImage")
    val groupImage: String? = null,

    @SerializedName("applicationId")
    val applicationId: Long? = null
) {
    /**
     * Convert wrapper to the matching FcmMessage, or null when the type is unknown
     * or required fields are missing
     */
    fun toFcmMessage(): FcmMessage? {
        val logger = Timber
        logger.d("FcmMessageWrapper.toFcmMessage: type=$type, groupId=$groupId, messageId=$messageId")
        // Type matching is exact and case-sensitive, so values such as "Chat" or "group_chat" fall
        // through to the unknown branch.
        return when (type) {
            "call" -> {
                // A one-to-one call needs seven fields; for example, a payload with everything
                // except expireTime returns null, and the warning does not say which field was
                // absent.
                if (callerId != null && chatSessionId != null && channelName != null && agoraToken != null &&
                    nickName != null && headImage != null && expireTime != null
                ) {
                    FcmMessage.CallMessage(
                        callerId = callerId!!,
                        chatSessionId = chatSessionId!!,
                        channelName = channelName!!,
                        agoraToken = agoraToken!!,
                        nickName = nickName!!,
                        headImage = headImage!!,
                        expireTime = expireTime!!
                    )
                } else {
                    logger.w("Call message missing required fields")
                    null
                }
            }
            "chat" -> {
                // Only the session and message ids are used; nickName, headImage and any other
                // fields in the payload are ignored for chat.
                if (chatSessionId != null && messageId != null) {
                    FcmMessage.ChatMessage(
                        chatSessionId = chatSessionId!!,
                        messageId = messageId!!
                    )
                } else {
                    logger.w("Chat message missing required fields: chatSessionId=$chatSessionId, messageId=$messageId")
                    null
                }
            }
            "groupchat" -> {
                // Group chat keys on groupId instead of chatSessionId, so a payload carrying only
                // chatSessionId and messageId returns null here.
                if (groupId != null && messageId != null) {
                    FcmMessage.GroupChatMessage(
                        groupId = groupId!!,
                        messageId = messageId!!
                    )
                } else {
                    logger.w("Group chat message missing required fields: groupId=$groupId, messageId=$messageId")
                    null
                }
            }
            "groupcall" -> {
                // Group calls mirror one-to-one calls but swap chatSessionId, nickName and
                // headImage for groupId, groupName and groupImage.
                if (callerId != null && groupId != null && channelName != null && agoraToken != null &&
                    groupName != null && groupImage != null && expireTime != null
                ) {
                    FcmMessage.GroupCallMessage(
                        callerId = callerId!!,
                        groupId = groupId!!,
                        channelName = channelName!!,
                        agoraToken = agoraToken!!,
                        groupName = groupName!!,
                        groupImage = groupImage!!,
                        expireTime = expireTime!!
                    )
                } else {
                    logger.w("Group call message missing required fields")
                    null
                }
            }
            "friendrequest" -> {
                // A friend request needs only applicationId; all other fields are ignored.
                if (applicationId != null) {
                    FcmMessage.FriendRequestMessage(
                        applicationId = applicationId!!
                    )
                } else {
                    logger.w("Friend request message missing applicationId")
                    null
                }
            }
            else -> {
                // Unrecognised types are logged and dropped rather than thrown, so a payload of a
                // type not handled here does not crash the caller.
                logger.w("Unknown FCM message type: $type")
                null
            }
        }
    }
}
