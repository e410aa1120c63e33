package com.meldatra.core.entity.kotlin

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Kotlin 聊天实体类
 * Kotlin Chat Entity
 *
 * 表示一条聊天消息，支持私聊和群聊两种消息类型。
 * 支持阅后即焚、消息引用、已读状态等特性，并实现了Parcelable接口。
 *
 * Represents a single chat message, supporting both private and group chat messages.
 * It supports burn-after-read, message quoting, read status, etc.,
 * and implements the Parcelable interface.
 *
 * @property id 消息ID / Message ID
 * @property chatSessionID 聊天会话ID / Chat session ID
 * @property userID 发送者用户ID / Sender user ID
 * @property userNickName 发送者昵称 / Sender nickname
 * @property userHeadImg 发送者头像 / Sender head image
 * @property message 消息内容 / Message content
 * @property msgType 消息类型 / Message type
 * @property createTime 创建时间(字符串) / Creation time (string)
 * @property timeStamp 时间戳 / Timestamp
 * @property status 消息状态 / Message status
 * @property isRead 是否已读(1-已读) / Read status (1-read)
 * @property readDelete 阅后即焚标志(1-启用阅后即焚) / Burn-after-read flag (1-enabled)
 * @property autoDeleteTime 自动删除时间 / Auto-delete time
 * @property quote 引用消息 / Quoted message
 * @property uid 用户UID / User UID
 * @property groupID 群聊ID(大于0表示群聊消息) / Group chat ID (greater than 0 for group messages)
 * @property atIDs @某人的用户ID / User IDs to mention
 * @property groupName 群聊名称 / Group chat name
 * @property groupImg 群聊头像 / Group chat image
 * @property groupInfo 群聊信息 / Group chat information
 * @property userRole 用户角色权限 / User role permission
 * @property seqID 消息序列ID / Message sequence ID
 * @property readStamp 阅读时间戳 / Read timestamp
 */
data class Chat(
    // 消息ID / Message ID
    @SerializedName("ID")
    var id: Long = 0,
    // 聊天会话ID / Chat session ID
    @SerializedName("ChatSessionID")
    var chatSessionID: Long = 0,
    // 用户ID / User ID
    @SerializedName("UserID")
    var userID: Long = 0,
    // 用户昵称 / User nickname
    @SerializedName("UserNickName")
    var userNickName: String? = null,
    // 用户头像 / User avatar
    @SerializedName("UserHeadImg")
    var userHeadImg: String? = null,

    // 消息内容 / Message content
    @SerializedName("Message")
    var message: String? = null,
    // 消息类型 / Message type
    @SerializedName("MsgType")
    var msgType: String? = null,
    // 创建时间 / Creation time
    @SerializedName("CreateTime")
    var createTime: String? = null,
    // 时间戳 / Timestamp
    @SerializedName("TimeStamp")
    var timeStamp: Long = 0,
    // 消息状态 / Message status
    @SerializedName("Status")
    var status: Int = 1,
    // 是否已读 1已读 / Read status 1:read
    @SerializedName("IsRead")
    var isRead: Int = 0,
    // 阅后即焚 1开启 / Burn after read 1:on
    @SerializedName("ReadDelete")
    var readDelete: Int = 0,
    // 自动删除时间 / Auto delete time
    @SerializedName("AutoDeleteTime")
    var autoDeleteTime: Int = 0,
    // 引用消息 / Quote message
    @SerializedName("Quote")
    var quote: String? = null,

    // 用户UID / User UID
    @SerializedName("UID")
    var uid: Long = 0,

    // 群聊ID / Group ID
    @SerializedName("GroupID")
    var groupID: Long = 0,
    // @某人用户ID / @ user IDs
    @SerializedName("AtIDs")
    var atIDs: String? = null,
    // 群聊名称 / Group name
    @SerializedName("GroupName")
    var groupName: String? = null,
    // 群聊头像 / Group avatar
    @SerializedName("GroupImg")
    var groupImg: String? = null,
    // 群聊信息 / Group information
    @SerializedName("GroupInfo")
    var groupInfo: String? = null,

    // 用户角色权限 / User role
    @SerializedName("UserRole")
    var userRole: Int = 0,
    // 消息序列ID / Message sequence ID
    @SerializedName("SeqID")
    var seqID: Int = 0,
    // 阅读时间戳 / Read timestamp
    @SerializedName("ReadStamp")
    var readStamp: Long = 0
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Chat> = object : Parcelable.Creator<Chat> {
            /**
             * 从Parcel创建Chat对象 / Create Chat object from Parcel
             *
             * @param parcel Parcel对象 / Parcel object
             * @return Chat实例 / Chat instance
             */
            override fun createFromParcel(parcel: Parcel): Chat {
                // Each read mirrors one write in writeToParcel, in the same order and with the
                // same type. Named arguments don't change that: they are evaluated in the order
                // written, so this order is the parcel order. Strings written as null come back as
                // null. The constructor's default status of 1 never applies here, because status
                // is always read from the parcel.
                return Chat(
                    id = parcel.readLong(),
                    chatSessionID = parcel.readLong(),
                    userID = parcel.readLong(),
                    userNickName = parcel.readString(),
                    userHeadImg = parcel.readString(),

                    message = parcel.readString(),
                    msgType = parcel.readString(),
                    createTime = parcel.readString(),
                    timeStamp = parcel.readLong(),
                    status = parcel.readInt(),
                    isRead = parcel.readInt(),
                    readDelete = parcel.readInt(),
                    autoDeleteTime = parcel.readInt(),
                    quote = parcel.readString(),

                    uid = parcel.readLong(),

                    groupID = parcel.readLong(),
                    atIDs = parcel.readString(),
                    groupName = parcel.readString(),
                    groupImg = parcel.readString(),
                    groupInfo = parcel.readString(),

                    userRole = parcel.readInt(),
                    seqID = parcel.readInt(),
                    readStamp = parcel.readLong()
                )
            }

            /**
             * 创建指定大小的Chat数组 / Create Chat array with specified size
             *
             * @param size 数组大小 / Array size
             * @return Chat数组 / Chat array
             */
            override fun newArray(size: Int): Array<Chat?> {
                // Slots start as null, which is why the element type is nullable.
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * 描述内容,返回0表示无特殊对象 / Describe contents, returns 0 for no special objects
     *
     * @return 0 / 0
     */
    override fun describeContents(): Int {
        // No file descriptors are written, so no content flags are reported.
        return 0
    }

    /**
     * 判断消息是否已读 / Check if message is read
     *
     * @return 如果已读返回true，否则返回false / Returns true if read, false otherwise
     */
    val isMessageRead: Boolean
        get() = isRead == 1

    /**
     * 判断消息是否为阅后即焚 / Check if message is burn-after-read
     *
     * @return 如果启用阅后即焚返回true，否则返回false / Returns true if burn-after-read enabled, false otherwise
     */
    fun shouldBurnAfterRead(): Boolean {
        // Only exactly 1 enables burn-after-read, so any other value, including 2 or -1, leaves it
        // off.
        return readDelete == 1
    }

    /**
     * 判断是否为群聊消息 / Check if it's a group chat message
     *
     * @return 如果有群聊ID返回true，否则返回false / Returns true if group ID exists, false otherwise
     */
    fun isGroupMessage(): Boolean {
        // Only a positive groupID marks a group message, so zero and negative IDs both count as
        // private chat.
        return groupID > 0
    }

    /**
     * 将对象写入Parcel / Write object to Parcel
     *
     * @param out Parcel对象 / Parcel object
     * @param flags 标志位 / Flags
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Fields go out in exactly the order createFromParcel reads them back: id, chatSessionID,
        // userID, the two user strings, message through quote, uid, the group fields, then
        // userRole, seqID, readStamp. Adding, removing or reordering a field here means changing
        // createFromParcel the same way. Otherwise every later value is read from the wrong offset
        // or with the wrong width, for example a Long read as an Int.
        out.writeLong(this.id)
        out.writeLong(this.chatSessionID)
        out.writeLong(this.userID)
        out.writeString(this.userNickName)
        out.writeString(this.userHeadImg)
        out.writeString(this.message)
        out.writeString(this.msgType)
        out.writeString(this.createTime)
        out.writeLong(this.timeStamp)
        out.writeInt(this.status)
        out.writeInt(this.isRead)
        out.writeInt(this.readDelete)
        out.writeInt(this.autoDeleteTime)
        out.writeString(this.quote)

        // uid is written after quote and before the group block, not next to userID. The read side
        // must keep this same position.
        out.writeLong(this.uid)

        out.writeLong(this.groupID)
        out.writeString(this.atIDs)
        out.writeString(this.groupName)
        out.writeString(this.groupImg)
        out.writeString(this.groupInfo)

        out.writeInt(this.userRole)
        out.writeInt(this.seqID)
        out.writeLong(this.readStamp)
    }


}
