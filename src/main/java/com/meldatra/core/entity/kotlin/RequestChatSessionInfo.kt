/*
 * Request body carrying one chat session ID, sent under the JSON key ChatSessionID.
 */
package com.meldatra.core.entity.kotlin

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor property, whose default ID is zero.
 */
@Parcelize
data class RequestChatSessionInfo(
    @SerializedName("ChatSessionID")
    val chatSessionID: Long = 0L
) : BaseRequest(), Parcelable
