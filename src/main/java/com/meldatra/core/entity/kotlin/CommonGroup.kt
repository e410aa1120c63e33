package com.meldatra.core.entity.kotlin

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A group the current user shares with a friend (friend detail).
 */
@Parcelize
data class CommonGroup(
    @SerializedName("ID")
    val id: Long = 0L,
    @SerializedName("GroupName")
    val groupName: String? = null,
    @SerializedName("GroupImg")
    val groupImg: String? = null
) : Parcelable
