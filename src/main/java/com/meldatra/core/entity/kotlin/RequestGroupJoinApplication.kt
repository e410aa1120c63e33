/*
 * Holds a group ID, an application ID and an integer status, all required, written under
 * capitalized Gson keys.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestGroupJoinApplication(
    @SerializedName("GroupID")
    val groupId: Long,
    @SerializedName("ApplicationID")
    val applicationId: Long,
    @SerializedName("Status")
    val status: Int
) : BaseRequest()
