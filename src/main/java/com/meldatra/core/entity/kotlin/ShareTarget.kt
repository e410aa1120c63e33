/*
 * Holds one share destination and lets it pass between Android components as a Parcelable.
 * writeToParcel flattens all thirteen fields in declaration order, writing booleans as 1 or 0
 * ints. The nested Creator reads them back in exactly that order, and CREATOR exposes it to the
 * framework.
 */
package com.meldatra.core.entity.kotlin

import android.os.Parcel
import android.os.Parcelable

/**
 * 分享目标数据类
 */
data class ShareTarget(
    val id: Long,
    val name: String,
    val avatar: String,
    val isGroup: Boolean,
    val remarkName: String,
    val selected: Boolean = false,
    val isRecentChat: Boolean = false,
    val recentChatTime: Long = 0,
    val joinTime: Long = 0,
    val enable: Boolean = true,
    val isTag: Boolean = false,
    val tagCount: Int = 0,
    val canDelete: Boolean = true
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order is the format: any field added, removed or moved here must change the same
     * way in createFromParcel, or every later read lands on the wrong value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(avatar)
        dest.writeInt(if (isGroup) 1 else 0)
        dest.writeString(remarkName)
        dest.writeInt(if (selected) 1 else 0)
        dest.writeInt(if (isRecentChat) 1 else 0)
        dest.writeLong(recentChatTime)
        dest.writeLong(joinTime)
        dest.writeInt(if (enable) 1 else 0)
        dest.writeInt(if (isTag) 1 else 0)
        dest.writeInt(tagCount)
        dest.writeInt(if (canDelete) 1 else 0)
    }

    class Creator : Parcelable.Creator<ShareTarget> {
        override fun createFromParcel(parcel: Parcel): ShareTarget {
            // Booleans decode as true for any nonzero int, matching the 1 or 0 written; name,
            // avatar and remarkName are asserted non-null with !!.
            return ShareTarget(
                id = parcel.readLong(),
                name = parcel.readString()!!,
                avatar = parcel.readString()!!,
                isGroup = parcel.readInt() != 0,
                remarkName = parcel.readString()!!,
                selected = parcel.readInt() != 0,
                isRecentChat = parcel.readInt() != 0,
                recentChatTime = parcel.readLong(),
                joinTime = parcel.readLong(),
                enable = parcel.readInt() != 0,
                isTag = parcel.readInt() != 0,
                tagCount = parcel.readInt(),
                canDelete = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ShareTarget?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareTarget> = Creator()
    }
}
