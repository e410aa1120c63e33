package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 * 批量发送消息请求
 */
data class RequestSendBatchMessage(
    @SerializedName("Message")  val message: String,
    @SerializedName("MsgType")  val msgType: String = "txt",
    @SerializedName("UserIds")  val userIds: List<Long>,
    @SerializedName("GroupIds") val groupIds: List<Long>,
    @SerializedName("TagIds") val tagIds: List<Long> = emptyList()
): BaseRequest()
