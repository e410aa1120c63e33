/*
 * Describes a message recipient that Parcelize passes between Android components and Gson reads
 * from JSON; a zero id marks that kind as absent.
 */
package com.meldatra.core.entity.kotlin

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecipientItem(
    @SerializedName("UserId") val userId: Long = 0,
    @SerializedName("GroupId") val groupId: Long = 0,
    @SerializedName("TagId") val tagId: Long = 0,
    @SerializedName("RecipientName") val recipientName: String,
    @SerializedName("RecipientImg") val recipientImg: String
) : Parcelable {
    /**
     * Each check reads only one id, so both can be true.
     */
    fun isGroup(): Boolean = this.groupId != 0L
    fun isTag(): Boolean = this.tagId != 0L
}
