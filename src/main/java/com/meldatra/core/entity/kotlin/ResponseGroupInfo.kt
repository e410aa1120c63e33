/*
 * Holds a group details response that Gson fills from the GroupData, Members, Self and
 * GroupJoinApplyCount keys, and lets it travel through an Android Parcel. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order, with each nullable field
 * preceded by a 0/1 presence flag.
 */
package com.meldatra.core.entity.kotlin

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class ResponseGroupInfo(
    @SerializedName("GroupData") var groupData: Group? = null,
    @SerializedName("Members") var members: List<GroupUser>? = null,
    @SerializedName("Self") var self: GroupUser? = null,
    @SerializedName("GroupJoinApplyCount") var groupJoinApplyCount: Int = 0
) : BaseResponseData(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A 0 flag alone marks null, and no Group bytes follow it; the reader checks this flag
        // before it calls Group.CREATOR.
        if (groupData == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            groupData!!.writeToParcel(parcel, flags)
        }
        if (members == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The size goes between the flag and the items so the reader knows how many GroupUser
            // records to read. For example, two members write 1, 2 and then two records; an empty
            // list writes 1, 0 and reads back as an empty list, not null.
            parcel.writeInt(members!!.size)
            for (item in members!!) {
                item.writeToParcel(parcel, flags)
            }
        }
        if (self == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            self!!.writeToParcel(parcel, flags)
        }
        // This is written last and without a flag because it is a non-null Int.
        parcel.writeInt(groupJoinApplyCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ResponseGroupInfo> {
        override fun createFromParcel(parcel: Parcel): ResponseGroupInfo {
            val status = parcel.readInt()
            val groupData = if (status == 0) {
                null
            } else {
                Group.CREATOR.createFromParcel(parcel)
            }
            val members: ArrayList<GroupUser>?
            if (parcel.readInt() == 0) {
                members = null
            } else {
                val size = parcel.readInt()
                members = ArrayList(size)
                for (i in 0 until size) {
                    members.add(GroupUser.CREATOR.createFromParcel(parcel))
                }
            }
            val self = if (parcel.readInt() != 0) {
                GroupUser.CREATOR.createFromParcel(parcel)
            } else {
                null
            }
            // The last readInt supplies groupJoinApplyCount, after the three flagged fields have
            // been read.
            return ResponseGroupInfo(
                groupData,
                members,
                self,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ResponseGroupInfo?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResponseGroupInfo> = Creator()
    }

}
