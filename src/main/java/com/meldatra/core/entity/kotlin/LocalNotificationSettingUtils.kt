/*
 * Keeps one LocalNotificationSetting object in the local cache under the key
 * SP_NotificationSettings, and answers whether each kind of notification, sound or vibration is
 * enabled. Every query goes through checkIsHave, which on first use builds, stores and returns
 * defaults, so a query can also write the cache. Writes go through save, which serialises them on
 * a per-instance lock; reads are not locked.
 */
package com.meldatra.core.entity.kotlin

import android.content.Context

import com.meldatra.core.utils.CacheUtils

/**
 * 本地通知设置工具类
 * 
 * @param context 用于读写本地缓存的 Context
 */
class LocalNotificationSettingUtils(private val context: Context) {
    private val addObject = Any()
    
    fun getLocalNotificationSetting(): LocalNotificationSetting? {
        return CacheUtils.getObject(
            context,
            "SP_NotificationSettings",
            LocalNotificationSetting::class.java
        ) as LocalNotificationSetting?
    }
    
    fun save(data: LocalNotificationSetting) {
        synchronized(addObject) {
            CacheUtils.putObject(context, "SP_NotificationSettings", data)
        }
    }
    
    /**
     * 检查是否有通知设置，如果没有则创建默认设置
     */
    fun checkIsHave(): LocalNotificationSetting {
        var data = getLocalNotificationSetting()
        if (data == null) {
            data = LocalNotificationSetting().apply {
                // If the cached user id can't be parsed as an Int, or the lookup throws, userID is
                // left as 0.
                userID = try {
                    CacheUtils.getUserId().toInt()
                } catch (e: Exception) {
                    0
                }
                messageAllNotDisturb = SwitchState.OFF
                deviceNotOpenMessageNotification = SwitchState.ON
                deviceNotOpenVoiceChatNotification = SwitchState.ON
                deviceOpenSound = SwitchState.ON
                deviceOpenShake = SwitchState.OFF
            }
            save(data)
            // Returns the stored copy when it reads back; if the read still yields null, the
            // in-memory defaults are returned.
            data = getLocalNotificationSetting() ?: data
        }
        return data
    }
    
    /**
     * 是否显示留言通知
     */
    fun isShowMessageNotification(): Boolean {
        val data = checkIsHave()
        // When all-do-not-disturb is ON it overrides the per-type switch, so this query and the
        // other three return false whatever that switch says.
        if (data.messageAllNotDisturb == SwitchState.ON) {
            return false
        }
        return data.deviceNotOpenMessageNotification == SwitchState.ON
    }
    
    /**
     * 是否显示语音通话通知
     */
    fun isShowVoiceNotification(): Boolean {
        val data = checkIsHave()
        if (data.messageAllNotDisturb == SwitchState.ON) {
            return false
        }
        return data.deviceNotOpenVoiceChatNotification == SwitchState.ON
    }
    
    /**
     * 是否打开声音
     */
    fun isOpenSound(): Boolean {
        val data = checkIsHave()
        if (data.messageAllNotDisturb == SwitchState.ON) {
            return false
        }
        return data.deviceOpenSound == SwitchState.ON
    }
    
    /**
     * 是否打开震动
     */
    fun isOpenShake(): Boolean {
        val data = checkIsHave()
        if (data.messageAllNotDisturb == SwitchState.ON) {
            return false
        }
        return data.deviceOpenShake == SwitchState.ON
    }
}
