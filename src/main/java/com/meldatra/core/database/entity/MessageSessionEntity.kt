package com.meldatra.core.database.entity

import com.meldatra.core.entity.kotlin.MessageSession

/**
 * Entity for storing chat session data locally.
 */
data class MessageSessionEntity(
    val id: Int = 0,
    val chatSessionId: Long,
    val userId: Long,
    val groupId: Long,
    val headImg: String?,
    val name: String?,
    var lastMsg: String?,
    val lastMsgTimeStamp: Long,
    val lastMsgId: Long = 0,
    val lastMsgType: String?,
    val lastTime: String?,
    var unreadCount: Long,
    val lastAtId: Long,
    val isShowAt: Boolean,
    val isTop: Int,
    val isDelete: Int,
    val isCleanChat: Int,
    val isNotDisturb: Int,
    val lastCleanTimeStamp: Long,
    val ownerID: Long,
    val isTranspondShow: Int,
    var expandString1: String?,
    val expandString2: String?,
    var expandString3: String?,
    val expandString4: String?,
    val expandString5: String?,
    val unReadMaxId: Long,
    val fromId: Long,
    val groupJoinApplyCount: String?,
    val gotAt: String?,
    val maxDeleteChatId: Long,
    val groupType: Int,
    var allBanStatus: Boolean = false,
    var userBanStatus: Boolean = false,
    var selfRole: Int = 0,
    var announcement: String? = null,
    var announcementAsRead: Boolean = true,
    var draft: String? = null,
    var draftTagName: String? = null,
    var lastReadMsgId: Long = 0,
    var isNewSession: Boolean = false,
    var currentRecordLastMsgID: Long = 0
) {
    /**
     * Makes a new MessageSession from the no-argument constructor and copies every entity field
     * into it. The entity itself is not modified.
     */
    fun toDomain(): MessageSession {
        // apply runs the assignments with the new MessageSession as receiver and returns it filled
        // in. Most names are the same on both sides, and inside the block an unqualified name
        // resolves to the MessageSession first. That is why every source value is read through
        // this@MessageSessionEntity; without the label, a line such as headImg = headImg would
        // copy the MessageSession's own value onto itself.
        return MessageSession().apply {
            // The id parameter defaults to 0, so a record built without an id passes 0 into the
            // domain object.
            this.id = this@MessageSessionEntity.id
            // From here on the names differ only by case: chatSessionId, userId and groupId on
            // this side become chatSessionID, userID and groupID on the domain side.
            this.chatSessionID = this@MessageSessionEntity.chatSessionId
            this.userID = this@MessageSessionEntity.userId
            this.groupID = this@MessageSessionEntity.groupId
            this.headImg = this@MessageSessionEntity.headImg
            this.name = this@MessageSessionEntity.name
            this.lastMsg = this@MessageSessionEntity.lastMsg
            this.lastMsgTimeStamp = this@MessageSessionEntity.lastMsgTimeStamp
            this.lastMsgID = this@MessageSessionEntity.lastMsgId
            this.lastMsgType = this@MessageSessionEntity.lastMsgType
            this.lastTime = this@MessageSessionEntity.lastTime
            this.unreadCount = this@MessageSessionEntity.unreadCount
            this.lastAtID = this@MessageSessionEntity.lastAtId
            this.isShowAt = this@MessageSessionEntity.isShowAt
            this.isTop = this@MessageSessionEntity.isTop
            this.isDelete = this@MessageSessionEntity.isDelete
            this.isCleanChat = this@MessageSessionEntity.isCleanChat
            this.isNotDisturb = this@MessageSessionEntity.isNotDisturb
            this.lastCleanTimeStamp = this@MessageSessionEntity.lastCleanTimeStamp
            // The owner field is ownerID here and mOwnerID in MessageSession; fromDomain maps it
            // back the same way.
            this.mOwnerID = this@MessageSessionEntity.ownerID
            this.isTranspondShow = this@MessageSessionEntity.isTranspondShow
            this.expandString1 = this@MessageSessionEntity.expandString1
            this.expandString2 = this@MessageSessionEntity.expandString2
            this.expandString3 = this@MessageSessionEntity.expandString3
            this.expandString4 = this@MessageSessionEntity.expandString4
            this.expandString5 = this@MessageSessionEntity.expandString5
            // unReadMaxId, fromId and maxDeleteChatId likewise change to an upper-case ID suffix
            // on the domain side.
            this.unReadMaxID = this@MessageSessionEntity.unReadMaxId
            this.fromID = this@MessageSessionEntity.fromId
            this.groupJoinApplyCount = this@MessageSessionEntity.groupJoinApplyCount
            this.gotAt = this@MessageSessionEntity.gotAt
            this.maxDeleteChatID = this@MessageSessionEntity.maxDeleteChatId
            this.groupType = this@MessageSessionEntity.groupType
            // allBanStatus maps to allBan and userBanStatus maps to userBan; fromDomain copies them
            // back.
            this.allBan = this@MessageSessionEntity.allBanStatus
            this.userBan = this@MessageSessionEntity.userBanStatus
            this.selfRole = this@MessageSessionEntity.selfRole
            this.announcement = this@MessageSessionEntity.announcement
            this.announcementAsRead = this@MessageSessionEntity.announcementAsRead
            this.draft = this@MessageSessionEntity.draft
            this.draftTagName = this@MessageSessionEntity.draftTagName
            // lastReadMsgId and currentRecordLastMsgID keep the same spelling on both sides,
            // unlike the fields above.
            this.lastReadMsgId = this@MessageSessionEntity.lastReadMsgId
            this.isNewSession = this@MessageSessionEntity.isNewSession
            this.currentRecordLastMsgID = this@MessageSessionEntity.currentRecordLastMsgID
        }
    }

    /**
     * Holds the reverse mapping, so a record can be built from a MessageSession without an
     * existing instance.
     */
    companion object {
        fun fromDomain(domain: MessageSession): MessageSessionEntity {
            // Every constructor parameter is passed by name, so the defaults for id, lastMsgId and
            // the trailing flags never apply here. The domain value is always used, even when it
            // is 0, false or null. announcementAsRead is the one exception: it falls back to true
            // when the domain value is null, which matches the constructor default.
            return MessageSessionEntity(
                id = domain.id,
                chatSessionId = domain.chatSessionID,
                userId = domain.userID,
                groupId = domain.groupID,
                headImg = domain.headImg,
                name = domain.name,
                lastMsg = domain.lastMsg,
                lastMsgTimeStamp = domain.lastMsgTimeStamp,
                lastMsgId = domain.lastMsgID,
                lastMsgType = domain.lastMsgType,
                lastTime = domain.lastTime,
                unreadCount = domain.unreadCount,
                lastAtId = domain.lastAtID,
                isShowAt = domain.isShowAt,
                isTop = domain.isTop,
                isDelete = domain.isDelete,
                isCleanChat = domain.isCleanChat,
                isNotDisturb = domain.isNotDisturb,
                lastCleanTimeStamp = domain.lastCleanTimeStamp,
                ownerID = domain.mOwnerID,
                isTranspondShow = domain.isTranspondShow,
                expandString1 = domain.expandString1,
                expandString2 = domain.expandString2,
                expandString3 = domain.expandString3,
                expandString4 = domain.expandString4,
                expandString5 = domain.expandString5,
                unReadMaxId = domain.unReadMaxID,
                fromId = domain.fromID,
                groupJoinApplyCount = domain.groupJoinApplyCount,
                gotAt = domain.gotAt,
                maxDeleteChatId = domain.maxDeleteChatID,
                groupType = domain.groupType,
                allBanStatus = domain.allBan,
                userBanStatus = domain.userBan,
                selfRole = domain.selfRole,
                announcement = domain.announcement,
                announcementAsRead = domain.announcementAsRead ?: true,
                draft = domain.draft,
                draftTagName = domain.draftTagName,
                lastReadMsgId = domain.lastReadMsgId,
                isNewSession = domain.isNewSession,
                currentRecordLastMsgID = domain.currentRecordLastMsgID
            )
        }
    }
}
