/*
 * Carries one tag id and a list of member ids; neither has a default, so callers must give both.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestAddTagMembers(
    @SerializedName("TagId") val tagId: Long,
    @SerializedName("MemberIds") val memberIds:List<Long>
): BaseRequest()
