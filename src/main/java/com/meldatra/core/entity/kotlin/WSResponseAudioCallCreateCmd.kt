package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

//收到 语音请求 语音邀请
data class WSResponseAudioCallCreateCmd(
    @SerializedName("UserID") var userID: Long = 0,//对方id
    @SerializedName("GroupID") var groupID: Long = 0,//当前群id
    @SerializedName("NickName") var nickName: String? = null,//对方昵称
    @SerializedName("HeadImage") var headImage: String? = null,//对方头像
    @SerializedName("ChannelName") var channelName: String? = null,//agora 频道名
    @SerializedName("AgoraToken") var agoraToken: String? = null,//agora 鉴权token
    @SerializedName("ChatSessionID") var chatSessionID: Long = 0,//chat session id
    @SerializedName("ExpireTs") var expireTs: Int = 0,//过期时间戳
    @SerializedName("GroupName") var groupName: String? = null,
    @SerializedName("GroupImg") var groupImg: String? = null,
    @SerializedName("RingExpireTs") var ringExpireTs: Long = 0,
) : WSBaseResponse()
