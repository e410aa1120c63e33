/*
 * Groups one chat session's search hits for Gson, with the session's display name, image and ids,
 * plus its matched messages, which default to an empty list.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class SearchSession(
    @SerializedName("DisplayImg") var displayImg: String? = null,
    @SerializedName("SessionNameUserId") var sessionNameUserId: Long = 0,
    @SerializedName("SessionName") var sessionName: String? = null,
    @SerializedName("ChatSessionId") var chatSessionId: Long = 0,
    @SerializedName("GroupId") var groupId: Long = 0,
    @SerializedName("SearchResultDetails") var searchResultDetails: List<SearchResultDetail> = emptyList()
)
