/*
 * Turns a stored session entity into an immutable row model for the session list. The companion's
 * fromEntity builds each instance: it turns nullable text into empty strings, chooses a preview
 * text from the last message id, the clean flag and the message type, and formats the time once.
 * Localized text is read through VChatCore.instance.resources, so that instance must be ready
 * before mapping. Most other fields are copied straight across.
 */
package com.meldatra.core.database.entity

import com.meldatra.core.core.VChatCore
import com.meldatra.core.utils.AppUtils
import com.meldatra.core.utils.CacheUtils
import com.meldatra.sdk.StringResources

/**
 * 会话列表 UI 展示模型。
 */
data class MessageSessionUiItem(
    val chatSessionId: Long,
    val groupId: Long,
    val userId: Long,
    val name: String,
    val headImg: String,
    val displayMessage: String,
    val lastMsgTimeStamp: Long,
    val displayTime: String,
    val unreadCount: Int,
    val isTop: Int,
    val isNotDisturb: Int,
    val isCleanChat: Int,
    val lastCleanTimeStamp: Long,
    val gotAt: String?,
    val expandString1: String?,
    val expandString2: String?,
    val expandString3: String?,
    val groupType: Int,
    val announcement: String?,
    val announcementAsRead: Boolean = true,
    val draft: String?,
    val draftTagName: String?
) {
    companion object {
        /**
         * Pure mapping with no caching, so each call reads resources and the cached user id again;
         * displayTime is a string fixed at call time and only changes when the item is rebuilt.
         */
        fun fromEntity(entity: MessageSessionEntity): MessageSessionUiItem {
            // A null or empty image path both become "", so the UI always gets a non-null value.
            val headImg = if (entity.headImg.isNullOrEmpty()) "" else entity.headImg!!

            // A lastMsgId of 0L skips the type lookup entirely; the preview then depends only on
            // whether chatSessionId is positive.
            val displayMsg = if (entity.lastMsgId == 0L) {
                if (entity.chatSessionId > 0L) {
                    VChatCore.instance.resources.getString(StringResources.message_new_session)
                } else {
                    VChatCore.instance.resources.getString(StringResources.start_chat_group)
                }
            } else {
                // When isCleanChat equals 2 the preview is blank whatever the last message was;
                // every other value goes through the type switch.
                if (entity.isCleanChat != 2) {
                    // Type names match case-sensitively; an unlisted type shows the raw lastMsg,
                    // which may be null and is turned into "" when the item is built.
                    when (entity.lastMsgType) {
                        "invite" -> VChatCore.instance.resources.getString(StringResources.symbol_invite_symbol)
                        "notice" -> VChatCore.instance.resources.getString(StringResources.symbol_announcement)
                        "emo" -> VChatCore.instance.resources.getString(StringResources.symbol_emo_symbol)
                        "pic" -> VChatCore.instance.resources.getString(StringResources.symbol_picture_symbol)
                        "call" -> VChatCore.instance.resources.getString(StringResources.symbol_call_symbol)
                        "card" -> VChatCore.instance.resources.getString(StringResources.symbol_name_card_symbol)
                        "file" -> VChatCore.instance.resources.getString(StringResources.symbol_file_symbol)
                        "audio" -> VChatCore.instance.resources.getString(StringResources.symbol_audio_symbol)
                        "video" -> VChatCore.instance.resources.getString(StringResources.symbol_video_symbol)
                        "noticeallban" -> {
                            // The choice rests only on whether the text contains the substring
                            // "解除"; a null lastMsg takes the else branch.
                            if (entity.lastMsg?.contains("解除") == true) {
                                VChatCore.instance.resources.getString(StringResources.all_not_silence)
                            } else {
                                VChatCore.instance.resources.getString(StringResources.all_silence)
                            }
                        }
                        "GroupJoin" -> {
                            // A join event whose userId equals the cached current user shows the
                            // fixed already-in-group text instead of parsing lastMsg.
                            if (entity.userId == CacheUtils.getUserId()) {
                                VChatCore.instance.resources.getString(StringResources.already_in_group)
                            } else {
                                // Separators are tried in order: ASCII colon, then full-width
                                // colon, then the literal "已加入群聊", and only the part before the
                                // first match is kept. For example "A1:joined" gives "A1" plus a
                                // space and the symbol text; if both colons appear, the ASCII one
                                // wins.
                                if (entity.lastMsg.isNullOrEmpty()) {
                                    ""
                                } else {
                                    // 取分隔符前的成员名称
                                    if (entity.lastMsg!!.contains(":")) {
                                        (entity.lastMsg!!.split(":")[0]) + " " +
                                            VChatCore.instance.resources.getString(StringResources.symbol_already_in_group)
                                    } else if (entity.lastMsg!!.contains("：")) {
                                        (entity.lastMsg!!.split("：")[0]) + " " +
                                            VChatCore.instance.resources.getString(StringResources.symbol_already_in_group)
                                    } else if (entity.lastMsg!!.contains("已加入群聊")) {
                                        (entity.lastMsg!!.split("已加入群聊")[0]) + " " +
                                            VChatCore.instance.resources.getString(StringResources.symbol_already_in_group)
                                    } else {
                                        // No known separator found, so the message text is shown
                                        // unchanged.
                                        entity.lastMsg
                                    }
                                }
                            }
                        }
                        else -> entity.lastMsg
                    }
                } else {
                    ""
                }
            }

            // Only name and displayMessage get a "" default here; the other nullable strings keep
            // null.
            return MessageSessionUiItem(
                chatSessionId = entity.chatSessionId,
                groupId = entity.groupId,
                userId = entity.userId,
                name = entity.name ?: "",
                headImg = headImg,
                displayMessage = displayMsg ?: "",
                lastMsgTimeStamp = entity.lastMsgTimeStamp,
                displayTime = AppUtils.formatTimeAgo(entity.lastMsgTimeStamp),
                unreadCount = entity.unreadCount.toInt(),
                isTop = entity.isTop,
                isNotDisturb = entity.isNotDisturb,
                isCleanChat = entity.isCleanChat,
                lastCleanTimeStamp = entity.lastCleanTimeStamp,
                gotAt = entity.gotAt,
                expandString1 = entity.expandString1,
                expandString2 = entity.expandString2,
                expandString3 = entity.expandString3,
                groupType = entity.groupType,
                announcement = entity.announcement,
                announcementAsRead = entity.announcementAsRead,
                draft = entity.draft,
                draftTagName = entity.draftTagName
            )
        }
    }
}
