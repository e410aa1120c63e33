/*
 * Holds one chat message, private or group, as a mutable data class. fromChat copies a server Chat
 * into it, stamping the caller's ownerId and parsing createTime. The getters then classify it
 * (group, own, burn, read, selectable, failed) and build list summaries from those fields.
 * writeToParcel and CREATOR pass all 27 fields in one fixed order and type, so a new field must be
 * added to the constructor, the writer and the reader alike.
 */
package com.meldatra.core.database.entity

import android.os.Parcel
import android.os.Parcelable
import com.meldatra.core.entity.kotlin.Chat
import com.meldatra.core.utils.DateUtils
import com.meldatra.core.utils.TimestampParser
import timber.log.Timber

/**
 * 統一聊天消息實體類，支持私聊和群組消息的所有場景
 *
 * 包含：數據模型、Parcelable 序列化、業務邏輯
 */
data class ChatMessageEntity(

    // ID
    var id: Long = 0L,
    // 消息 ID
    var msgId: Long = 0L,
    // 用戶 ID (私聊時使用)
    var userId: Long = 0L,
    // 用戶暱稱
    var userNickName: String? = null,
    // 用戶頭像
    var userHeadImg: String? = null,
    // 消息內容
    var message: String? = null,
    // 消息類型 (emo=表情, pic=圖片, txt=文字)
    var msgType: String? = null,
    // 創建時間 (對應後端 createTime)
    var createTime: Long = 0L,
    // 消息發送時間戳 (對應後端 timeStamp)
    var timestamp: Long = 0L,
    // 消息狀態
    var status: Int = 1,
    // 是否已讀 (0=未讀, 1=已讀)
    var isRead: Int = 0,
    // 是否閱後即焚 (0=否, 1=是)
    var readDelete: Int = 0,
    // 自動刪除時間
    var autoDeleteTime: Int = 0,
    // 引用消息內容
    var quote: String? = null,
    // 序列號 ID
    var seqId: Int = 0,
    // 聊天會話 ID
    var chatSessionId: Long = 0L,
    // 讀取時間戳
    var readStamp: Long = 0L,
    // 群組 ID (群組消息時使用)
    var groupId: Long = 0L,
    // 用戶角色 (群組中)
    var userRole: Int = 0,
    // @用戶列表
    var atIds: String? = null,

    // 群組資訊（用於 GroupJoin、GroupLeave 等系統消息）
    var groupInfo: String? = null,

    // owner ID (本地字段，標識消息所屬的用戶 - 用於區分多個登入用戶的消息)
    var ownerId: Long = 0L,

    // 發送中狀態
    var isSending: Boolean = false,

    // 發送失敗
    var sendError: Boolean = false,

    // 本地文件路徑
    var localFilePath: String? = null,

    // 引用消息ID (用於引用功能)
    var quoteId: Long = 0L,

    // 客户端消息标识
    var clientMsgId: String? = "",
 ) : Parcelable {
    // region 业务逻辑方法

    /**
     * 检查此消息是否为群组消息
     */
    fun isGroupMessage(): Boolean {
        // A private message keeps the default groupId of 0, so zero or negative counts as private.
        return groupId > 0
    }

    /**
     * 检查此消息是否为发送消息（需要 ownerId 匹配）
     */
    val isSelfMessage: Boolean get() {
        // Both IDs default to 0, so an entity with neither set also counts as the user's own
        // message.
        return userId == ownerId
    }

    /**
     * 检查此消息是否为阅后即焚消息
     */
    val isMessageBurn: Boolean get() {
        return readDelete == 1
    }

    /**
     * 检查此消息是否已读
     */
    val isMessageRead: Boolean get() {
        return isRead == 1
    }

    /**
     * 检查阅后即焚消息是否应该被删除（已读且开启了阅后即焚）
     */
    fun shouldBurnAfterRead(): Boolean {
        // This checks only the flags, not the timer; use burnRemainingTime to learn whether the
        // deadline has passed.
        return readDelete == 1 && isMessageRead
    }

    /**
     * 计算阅后即焚消息的剩余时间（毫秒）
     * 仅在消息已读且开启阅后即焚时有效
     *
     * @return 剩余时间（毫秒），当≤0时表示应该销毁
     */
    val burnRemainingTime: Long get() {
        // readStamp is in milliseconds and autoDeleteTime in seconds; the 1000L keeps the product
        // a Long. Example: readStamp 1_000_000 and autoDeleteTime 30 give burnAtMs 1_030_000; at
        // now 1_010_000 the result is 20_000, and once past the deadline it clamps to 0. An unread
        // message with readStamp 0 therefore returns 0.
        val burnAtMs = readStamp + autoDeleteTime * 1000L
        val nowMs = System.currentTimeMillis()
        return maxOf(0L, burnAtMs - nowMs)
    }

    /**
     * 获取格式化的时间字符串
     */
    fun getFormattedTime(): String {
        return DateUtils.formatTimeOfDay(timestamp)
    }

    /**
     * 获取消息摘要（用于会话列表显示）
     */
    fun getMessageSummary(maxLength: Int = 50): String {
        // Only "txt" shows the message text; the other types map to fixed labels. Matching is
        // case-sensitive, and a null or unlisted msgType gets the unknown label.
        return when (msgType) {
            "txt" -> {
                // A 60-character text with maxLength 50 becomes its first 50 characters plus
                // "...". A null message counts as length 0 and yields "".
                if ((message?.length ?: 0) > maxLength) {
                    message?.substring(0, maxLength) + "..."
                } else {
                    message ?: ""
                }
            }
            "emo" -> "[表情]"
            "pic" -> "[圖片]"
            "file" -> "[文件]"
            "audio" -> "[語音]"
            "video" -> "[視頻]"
            else -> "[未知類型消息]"
        }
    }

    /**
     * Selectable needs three things: a type outside NON_SELECTABLE_TYPES (a null type passes), a
     * server msgId above 0, and no burn flag.
     */
    fun isSelectable() =
        msgType !in NON_SELECTABLE_TYPES && msgId > 0L && !isMessageBurn

    fun isSendFail(): Boolean {

        // The value is in milliseconds: media types get 300 * 1000 = 300_000, all others 10 * 1000
        // = 10_000.
        val failTime: Int = when (msgType) {
            "file", "audio", "pic", "video" -> {
                (10 * 30) // 5 minutes
            }
            else-> {
                10 // 10 seconds
            }
        }.times(1000)

        // This logs on every call, so calling it per list row in a redraw logs once for each row.
        Timber.d("isSendFail: failTime:$failTime System.currentTimeMillis():${System.currentTimeMillis()}, timestamp:$timestamp")
        // A message counts as failed only while it has no server msgId. A "txt" message fails once
        // its age passes failTime; for example, timestamp 1_000_000 at now 1_011_000 gives 11_000
        // > 10_000. The sendError flag marks failure for any type.
        return msgId == 0L && ((msgType == "txt" && System.currentTimeMillis() - timestamp > failTime) || sendError)
    }

//endregion

    companion object {
        /**
         * 從 Chat 對象創建 ChatMessageEntity 實例
         */
        fun fromChat(chat: Chat, ownerId: Long): ChatMessageEntity {
            // The server id goes into msgId, not id. Then id, isSending, sendError, localFilePath
            // and quoteId keep their defaults.
            return ChatMessageEntity().apply {
                this.msgId = chat.id
                this.userId = chat.userID
                this.userNickName = chat.userNickName
                this.userHeadImg = chat.userHeadImg
                this.message = chat.message
                this.msgType = chat.msgType
                this.timestamp = chat.timeStamp
                this.status = chat.status
                this.isRead = chat.isRead
                this.readDelete = chat.readDelete
                this.autoDeleteTime = chat.autoDeleteTime
                this.quote = chat.quote
                this.seqId = chat.seqID
                this.chatSessionId = chat.chatSessionID
                this.readStamp = chat.readStamp
                this.groupId = chat.groupID
                this.userRole = chat.userRole
                this.atIds = chat.atIDs
                this.groupInfo = chat.groupInfo  // 保存群组信息
                this.ownerId = ownerId  // ownerId 由調用方根據當前登入用戶傳入

                // 將 createTime 字串轉換為 Long 時間戳
                // 如果 createTime 為 null 或空，則使用 timeStamp
                val createTimeStr = chat.createTime
                // A null or empty createTime falls back to chat.timeStamp. Otherwise the parser
                // gets timeStamp as its fallback, so createTime is always filled from one source
                // or the other.
                this.createTime = if (createTimeStr.isNullOrEmpty()) {
                    chat.timeStamp
                } else {
                    convertToTimestamp(createTimeStr, chat.timeStamp)
                }

                // clientMsgId 默认为空
                this.clientMsgId = ""
            }
        }

        /**
         * 將服務器時間字符串轉換為 Unix 時間戳
         */
        fun convertToTimestamp(dateStr: String, fallbackTimestamp: Long): Long {
            // This delegates to TimestampParser, which receives fallbackTimestamp to use when it
            // cannot parse dateStr.
            return TimestampParser.parseTimestamp(dateStr, fallbackTimestamp)
        }

        /**
         * Parcelable 反序列化：從 Parcel 讀取所有字段創建 ChatMessageEntity 實例
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChatMessageEntity> {
            // The reads must match writeToParcel field for field in order and type. Booleans come
            // back from ints, where any nonzero value is true.
            override fun createFromParcel(parcel: Parcel): ChatMessageEntity {
                return ChatMessageEntity(
                    id = parcel.readLong(),
                    msgId = parcel.readLong(),
                    userId = parcel.readLong(),
                    userNickName = parcel.readString(),
                    userHeadImg = parcel.readString(),
                    message = parcel.readString(),
                    msgType = parcel.readString(),
                    createTime = parcel.readLong(),
                    timestamp = parcel.readLong(),
                    status = parcel.readInt(),
                    isRead = parcel.readInt(),
                    readDelete = parcel.readInt(),
                    autoDeleteTime = parcel.readInt(),
                    quote = parcel.readString(),
                    seqId = parcel.readInt(),
                    chatSessionId = parcel.readLong(),
                    readStamp = parcel.readLong(),
                    groupId = parcel.readLong(),
                    userRole = parcel.readInt(),
                    atIds = parcel.readString(),
                    groupInfo = parcel.readString(),
                    ownerId = parcel.readLong(),
                    isSending = parcel.readInt() != 0,
                    sendError = parcel.readInt() != 0,
                    localFilePath = parcel.readString(),
                    quoteId = parcel.readLong(),
                    clientMsgId = parcel.readString()
                )
            }

            // newArray returns an array of nulls of the given size, which the Parcelable framework
            // fills.
            override fun newArray(size: Int): Array<ChatMessageEntity?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * These message types are excluded by isSelectable. Matching is exact and case-sensitive,
         * so "groupjoin" would not match "GroupJoin".
         */
        val NON_SELECTABLE_TYPES: Set<String> = setOf(
            "card",
            "notice",
            "invite",
            "call",
            "GroupJoin",
            "GroupLeave"
        )

    }

    /**
     * Reordering or retyping any write here without the same change in createFromParcel shifts
     * every later field when the data is read back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(msgId)
        parcel.writeLong(userId)
        parcel.writeString(userNickName)
        parcel.writeString(userHeadImg)
        parcel.writeString(message)
        parcel.writeString(msgType)
        parcel.writeLong(createTime)
        parcel.writeLong(timestamp)
        parcel.writeInt(status)
        parcel.writeInt(isRead)
        parcel.writeInt(readDelete)
        parcel.writeInt(autoDeleteTime)
        parcel.writeString(quote)
        parcel.writeInt(seqId)
        parcel.writeLong(chatSessionId)
        parcel.writeLong(readStamp)
        parcel.writeLong(groupId)
        parcel.writeInt(userRole)
        parcel.writeString(atIds)
        parcel.writeString(groupInfo)
        parcel.writeLong(ownerId)
        // Parcel has no boolean write here, so flags are stored as 1 or 0 and decoded by a nonzero
        // check.
        parcel.writeInt(if (isSending) 1 else 0)
        parcel.writeInt(if (sendError) 1 else 0)
        parcel.writeString(localFilePath)
        parcel.writeLong(quoteId)
        parcel.writeString(clientMsgId)
    }

    /**
     * It returns 0 because the entity puts no file descriptors into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }
}
