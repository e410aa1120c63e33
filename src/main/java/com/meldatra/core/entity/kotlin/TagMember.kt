/*
 * Describes one member of a tag: tag id, member id, nickname and HeadImg string, extending
 * BaseResponseData.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class TagMember(
    @SerializedName("TagId")
    val tagId: Long,
    @SerializedName("MemberId")
    val memberId: Long,
    @SerializedName("NickName")
    val nickName: String,
    @SerializedName("HeadImg")
    val headImg: String,
) : BaseResponseData()
