/*
 * Builds an add-collect request from a chat message and sends it. AddCollectCollector handles each
 * response and updates the collect status.
 */
package com.meldatra.ui.chat.room

import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.entity.kotlin.RequestAddCollects
import com.meldatra.ui.base.UiResult
import timber.log.Timber

internal suspend fun BaseChatViewModel.doCollectMessage(entity: ChatMessageEntity) {
    try {
        val addCollects = RequestAddCollects()
        addCollects.content = entity.message
        addCollects.type = entity.msgType
        // For picture and video messages, the message text doubles as the thumbnail path.
        if (entity.msgType == "pic" || entity.msgType == "video") {
            addCollects.smallPicturePath = entity.message
        }
        // For example, "a.png|doc.pdf|2048" gives the thumbnail "a.png" and the content
        // "doc.pdf|2048". Any other number of parts keeps the whole message as the content.
        if (entity.msgType == "file") {
            // 文件消息格式：縮略圖|名稱|大小
            entity.message?.takeIf { it.contains("|") }?.split("|")?.let { parts ->
                if (parts.size == 3) {
                    addCollects.smallPicturePath = parts[0]
                    addCollects.content = parts[1] + "|" + parts[2]
                }
            }
        }
        // Group chats credit the room group and the session name, while private chats credit the
        // sender's user ID and nickname.
        if (isGroupChat) {
            addCollects.fromType = "group"
            addCollects.fromId = roomGroupId.toInt()
            addCollects.fromName = messageSessionInfo.value?.name
        } else {
            addCollects.fromType = "friend"
            addCollects.fromId = entity.userId.toInt()
            addCollects.fromName = entity.userNickName
        }
        val flow = networkRepository.addCollect(addCollects)
        flow.collect(AddCollectCollector(this))

    } catch (e: Exception) {
        // An exception from building or collecting reports an Error with its message, or an empty
        // string if it has none.
        _collectStatus.emit(UiResult.Error(e.message ?: ""))
        Timber.d(e, "收藏消息時發生異常")
    }
}
