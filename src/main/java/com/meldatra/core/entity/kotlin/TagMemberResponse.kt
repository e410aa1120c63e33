/*
 * Wraps the list of tag members found under the JSON Data key.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class TagMemberResponse(
    @SerializedName("Data")
    val data: List<TagMember>,
) : BaseResponseData()
