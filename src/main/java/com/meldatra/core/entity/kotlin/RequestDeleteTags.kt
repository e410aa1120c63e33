/*
 * Request body listing the tag IDs to delete, under JSON key TagIds.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestDeleteTags(
    @SerializedName("TagIds")
    val tagIds: List<Long>
): BaseRequest()
