/*
 * Wraps a single numeric tag ID, sent under the JSON key TagID.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestTagMembers(
    @SerializedName("TagID")
    val tagId: Long,
) : BaseRequest()
