/*
 * Keeps one search keyword and its creation time in epoch milliseconds, which defaults to now, and
 * lets it travel as a Parcelable.
 */
package com.meldatra.core.entity.kotlin

import android.os.Parcel
import android.os.Parcelable

/** 搜索历史记录实体 */
data class SearchHistory(
    val keyword: String,
    val timestamp: Long = System.currentTimeMillis()
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(keyword)
        out.writeLong(timestamp)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchHistory> = Creator()
    }
    class Creator : Parcelable.Creator<SearchHistory> {
        /**
         * Reads the keyword and then the timestamp, in the order writeToParcel wrote them; the !!
         * throws if the keyword slot holds null.
         */
        override fun createFromParcel(parcel: Parcel) = SearchHistory(
            parcel.readString()!!, parcel.readLong()
        )
        override fun newArray(size: Int) = arrayOfNulls<SearchHistory>(size)
    }
}
