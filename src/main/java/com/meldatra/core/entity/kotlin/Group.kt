/*
 * Holds one group record that Gson fills from the JSON keys named in each SerializedName, with
 * every field defaulted so a missing key leaves zero, false or null. The derived flags turn
 * integer codes into booleans by comparing with 1. Parcelable lets the record travel between
 * Android components: writeToParcel and CREATOR.createFromParcel must handle the same 21 fields in
 * the same order and with the same types, or every later value is read into the wrong field.
 */
package com.meldatra.core.entity.kotlin

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class Group(
    @SerializedName("ID")
    var id: Long = 0,
    @SerializedName("CreatorID")
    var creatorId: Long = 0,
    @SerializedName("CreatorName")
    var creatorName: String? = null,
    @SerializedName("CreatorHeadImg")
    var creatorHeadImg: String? = null,
    @SerializedName("GroupName")
    var groupName: String? = null,
    @SerializedName("Info")
    var info: String? = null,
    @SerializedName("GroupImg")
    var groupImg: String? = null,
    @SerializedName("CreateTime")
    var createTime: String? = null,
    @SerializedName("UserCount")
    var userCount: Int = 0,
    @SerializedName("MaxUserCount")
    var maxUserCount: Int = 0,
    @SerializedName("JoinType")
    var joinType: Int = 0,
    @SerializedName("ReadDelete")
    var readDelete: Int = 0,
    @SerializedName("AutoDeleteTime")
    var autoDeleteTime: Int = 0,
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("total")
    var total: Int = 0,
    @SerializedName("isApply")
    var isApply: Boolean = false,
    @SerializedName("AddFriend")
    var addFriend: Int = 0,
    @SerializedName("AllBan")
    var allBan: Int = 0,
    @SerializedName("GroupCode")
    var groupCode: String? = null,

    /**
     * 0 关闭免打扰, 1 开启免打扰
     */
    @SerializedName("IsNotDisturb")
    var isNotDisturb: Int = 0,
    /**
     * 0 普通群组, 1游客频道
     */
    @SerializedName("GroupType")
    var groupType: Int = 0
) : Parcelable {

    /**
     * Only joinType 1 counts as private, so 0, 2 or any other code gives false.
     */
    val isPrivateGroup: Boolean
        get() = joinType == 1

    /**
     * True only when allBan is exactly 1; any other stored code reads as false.
     */
    val isAllBan: Boolean
        get() = allBan == 1

    val isCanAddFriend: Boolean
        get() = addFriend == 1

    /**
     * Follows the GroupType comment above: 1 is a guest channel, and 0 or any unlisted value is
     * treated as an ordinary group.
     */
    val isGuestChannel:Boolean
        get() = groupType == 1

    /**
     * Writes fields in constructor order, which createFromParcel relies on; nullable strings are
     * written as they are, null included.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(creatorId)
        parcel.writeString(creatorName)
        parcel.writeString(creatorHeadImg)
        parcel.writeString(groupName)
        parcel.writeString(info)
        parcel.writeString(groupImg)
        parcel.writeString(createTime)
        parcel.writeInt(userCount)
        parcel.writeInt(maxUserCount)
        parcel.writeInt(joinType)
        parcel.writeInt(readDelete)
        parcel.writeInt(autoDeleteTime)
        parcel.writeInt(type)
        parcel.writeInt(total)
        // The boolean goes out as an int, 1 for true and 0 for false, in the sixteenth slot.
        parcel.writeInt(if (isApply) 1 else 0)
        parcel.writeInt(addFriend)
        parcel.writeInt(allBan)
        parcel.writeString(groupCode)
        parcel.writeInt(isNotDisturb)
        parcel.writeInt(groupType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Reads values back in exactly the write order and passes them by position to the constructor;
     * the sixteenth int becomes isApply as true for any nonzero value, so 1 gives true and 0 gives
     * false.
     */
    companion object CREATOR : Parcelable.Creator<Group> {
        override fun createFromParcel(parcel: Parcel): Group {
            return Group(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        /**
         * Gives an array of size nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<Group?> {
            return arrayOfNulls(size)
        }
    }
}
