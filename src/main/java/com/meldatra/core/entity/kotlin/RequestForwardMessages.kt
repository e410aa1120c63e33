/*
 * Request body for forwarding with six optional lists: messages, collect IDs, URLs, and user,
 * group and tag IDs. Each list defaults to null, so callers set only the lists they need.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestForwardMessages(
    @SerializedName("Messages")
    val messages: List<ForwardMessageItem>? = null,
    @SerializedName("CollectIDs")
    val collectIDs: List<Long>? = null,
    @SerializedName("Urls")
    val urls: List<UrlItem>? = null,
    @SerializedName("UserIDs")
    val userIDs: List<Long>? = null,
    @SerializedName("GroupIDs")
    val groupIDs: List<Long>? = null,
    @SerializedName("TagIDs")
    val tagIDs: List<Long>? = null
): BaseRequest()
