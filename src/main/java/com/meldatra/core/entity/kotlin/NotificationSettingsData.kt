package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

/**
 *  描述：通知设置
 */
data class NotificationSettingsData(
    @SerializedName("UserID")
    var userId: Long = 0,
    
    @SerializedName("IsNotDisturbAll")
    var isNotDisturbAll: Int = 0, // 全部免打扰是否开启
    
    @SerializedName("IsNotMessageDisturb")
    var isNotMessageDisturb: Int = 0, // 留言是否免打扰
    
    @SerializedName("IsNotCallDisturb")
    var isNotCallDisturb: Int = 0, // 通话是否免打扰
    
    @SerializedName("IsNotSound")
    var isNotSound: Int = 0, // 提示音是否免打扰
    
    @SerializedName("IsNotVibration")
    var isNotVibration: Int = 0, // 震动是否免打扰
)
