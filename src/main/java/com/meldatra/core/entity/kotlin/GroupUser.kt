/*
 * Models one member's entry in a group: Gson fills it from capitalised JSON keys, and Android
 * passes it between components as a Parcelable. Derived booleans read the integer codes for role,
 * status and online state, and role is compared against GroupUserRole constants. Name helpers
 * either pick one display name or search across the three name fields. joinTime stays a string and
 * is parsed only when asked for. Unlike the other fields, remarkName and isFriend carry no
 * SerializedName annotation.
 */
package com.meldatra.core.entity.kotlin

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.meldatra.core.utils.TimestampParser

data class GroupUser(
    @SerializedName("ID")
    var id: Long = 0L,
    
    @SerializedName("GroupID")
    var groupId: Long = 0L,
    
    @SerializedName("GroupName")
    var groupName: String? = null,
    
    @SerializedName("GroupImg")
    var groupImg: String? = null,
    
    @SerializedName("UserID")
    var userId: Long = 0L,
    
    @SerializedName("UserNickName")
    var userNickName: String? = null,
    
    @SerializedName("Role")
    var role: Int = 0,
    
    @SerializedName("GroupMemberName")
    var groupMemberName: String? = null,
    
    @SerializedName("UserHeadImg")
    var userHeadImg: String? = null,
    
    @SerializedName("Gender")
    var gender: Int = 0,
    
    @SerializedName("JoinTime")
    var joinTime: String? = null,
    
    @SerializedName("ReadStatus")
    var readStatus: Int = 1,
    
    @SerializedName("Status")
    var status: Int = 1,
    
    @SerializedName("OnLine")
    var onLine: Int = 0,
    
    @SerializedName("OnlineDesc")
    var onlineDesc: String? = null,
    
    var remarkName: String? = null,
    
    var isFriend: Boolean = false
) : Parcelable {
    
    val isOwner: Boolean
        get() = role == GroupUserRole.ROLE_OWNER
    
    val isAdmin: Boolean
        get() = role == GroupUserRole.ROLE_ADMIN
    
    /**
     * Returns true for role 9 or 10, so ROLE_BO (11) and ROLE_MEMBER (0) both return false.
     */
    fun hasAdminPermission(): Boolean {
        return role == GroupUserRole.ROLE_ADMIN || role == GroupUserRole.ROLE_OWNER
    }
    
    /**
     * Only status 0 counts as muted, so the default of 1 reads as not muted.
     */
    val isMuted: Boolean
        get() = status == 0
    
    val isOnline: Boolean
        get() = onLine == 1
    
    /**
     * The JvmName keeps this getter from clashing on the JVM with the explicit getDisplayName()
     * method below.
     */
    val displayName: String
        @JvmName("displayNameValue") get() = getDisplayName()

    /**
     * Uses remarkName first, then groupMemberName, then userNickName, and an empty string falls
     * through to the next name. For example, remarkName "" with groupMemberName "Ann" gives "Ann".
     * A null nickname gives "".
     */
    fun getDisplayName(): String {
        return when {
            !remarkName.isNullOrEmpty() -> remarkName!!
            !groupMemberName.isNullOrEmpty() -> groupMemberName!!
            else -> userNickName ?: ""
        }
    }
    
    fun nameContains(query: String): Boolean {
        // Both the query and each name are lowercased before the check, so matching ignores case.
        // An empty query matches any member with at least one non-null name.
        val lowercaseQuery = query.lowercase()
        return ((userNickName?.lowercase()?.contains(lowercaseQuery) == true) ||
                (groupMemberName?.lowercase()?.contains(lowercaseQuery) == true) ||
                (remarkName?.lowercase()?.contains(lowercaseQuery) == true))
    }
    
    /**
     * The string is parsed again on every read, with 0L passed as the fallback argument.
     */
    val joinTimeMillis: Long
        get() = TimestampParser.parseTimestamp(joinTime, 0L)
    
    override fun describeContents(): Int = 0
    
    /**
     * Fields must be written in exactly the order createFromParcel reads them. A new field needs
     * the same position in both methods, or every later value is read misaligned. isFriend travels
     * as an int, 1 or 0.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeLong(groupId)
        dest.writeString(groupName)
        dest.writeString(groupImg)
        dest.writeLong(userId)
        dest.writeString(userNickName)
        dest.writeInt(role)
        dest.writeString(groupMemberName)
        dest.writeString(userHeadImg)
        dest.writeInt(gender)
        dest.writeString(joinTime)
        dest.writeInt(readStatus)
        dest.writeInt(status)
        dest.writeInt(onLine)
        dest.writeString(onlineDesc)
        dest.writeString(remarkName)
        dest.writeInt(if (isFriend) 1 else 0)
    }
    
    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android's
     * Parcelable mechanism looks up.
     */
    companion object CREATOR : Parcelable.Creator<GroupUser> {
        override fun createFromParcel(parcel: Parcel): GroupUser {
            return GroupUser(
                id = parcel.readLong(),
                groupId = parcel.readLong(),
                groupName = parcel.readString(),
                groupImg = parcel.readString(),
                userId = parcel.readLong(),
                userNickName = parcel.readString(),
                role = parcel.readInt(),
                groupMemberName = parcel.readString(),
                userHeadImg = parcel.readString(),
                gender = parcel.readInt(),
                joinTime = parcel.readString(),
                readStatus = parcel.readInt(),
                status = parcel.readInt(),
                onLine = parcel.readInt(),
                onlineDesc = parcel.readString(),
                remarkName = parcel.readString(),
                isFriend = parcel.readInt() != 0
            )
        }
        
        override fun newArray(size: Int): Array<GroupUser?> {
            return arrayOfNulls(size)
        }
    }
}
