package com.meldatra.core.utils

import android.content.Context
import com.meldatra.core.config.Config
import com.meldatra.core.entity.kotlin.UserInfo
import com.meldatra.core.preferences.PreferencesManager
import org.koin.java.KoinJavaComponent

/**
 * Static front of PreferencesManager (file "vchat_prefs") for the login, user and settings values
 * the app keeps: "token" and "id" are strings, "isLogin" a boolean, SP_USER_INFO the cached
 * UserInfo as JSON. Every call goes to the PreferencesManager single that Koin holds.
 */
object CacheUtils {

    /** How many tags a friend can be added to. */
    const val CURRENT_LIMIT_TAG = 20

    @JvmStatic
    fun getPreferencesManager(): PreferencesManager =
        KoinJavaComponent.get(PreferencesManager::class.java)

    /** The logged-in user's id, 0 when none is cached. */
    @JvmStatic
    fun getUserId(): Long = getString(Config.ID).toLongOrNull() ?: 0L

    val userId: Long
        @JvmName("userIdValue") get() = getUserId()

    @JvmStatic
    fun getUserIdLong(): Long = getUserId()

    @JvmStatic
    fun getString(key: String): String = getPreferencesManager().getString(key)

    @JvmStatic
    fun putString(key: String, value: String?) = getPreferencesManager().putString(key, value)

    @JvmStatic
    fun getBoolean(key: String): Boolean = getPreferencesManager().getBoolean(key)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = getPreferencesManager().putBoolean(key, value)

    @JvmStatic
    fun getInt(key: String): Int = getPreferencesManager().getInt(key)

    @JvmStatic
    fun putInt(key: String, value: Int) = getPreferencesManager().putInt(key, value)

    /** The context is not needed: the preferences file is the one PreferencesManager opened. */
    @JvmStatic
    fun putObject(context: Context?, key: String, value: Any?) =
        getPreferencesManager().putObject(key, value)

    @JvmStatic
    fun <T : Any> getObject(context: Context?, key: String, clazz: Class<T>): T? =
        getPreferencesManager().getObject(key, clazz)

    /** The UserInfo cached from GetUserInfo, or an empty one. */
    @JvmStatic
    fun getUserInfo(): UserInfo = getObject(null, Config.SP_USER_INFO, UserInfo::class.java) ?: UserInfo()

    /** UserInfo.Type: 2 is an internal (staff) user. */
    @JvmStatic
    fun getUserType(): Int = getUserInfo().type

    @JvmStatic
    fun setTagMemberLimit(limit: Int) = getPreferencesManager().setTagMemberLimit(limit)

    @JvmStatic
    fun getTagMemberLimit(): Int = getPreferencesManager().getTagMemberLimit()

    @JvmStatic
    fun setInternalUserControl(enabled: Boolean) = getPreferencesManager().setInternalUserControl(enabled)

    @JvmStatic
    fun getChunkSize(): Int = getInt(Config.SP_CHUNK_SIZE)

    /** A group's avatar URL, kept until the group detail loads a new one. */
    @JvmStatic
    fun cacheGroupAvatar(groupId: Long, url: String) = putString("GROUP_AVATAR_$groupId", url)

    /** A group's session row, saved before its detail page closes so the chat list shows the new name. */
    @JvmStatic
    fun cacheGroupChatName(groupId: Long, session: Any) = putObject(null, "GROUP_CHAT_$groupId", session)

    /** The display name cached for a member in one group, or null. */
    @JvmStatic
    fun getGroupUserId(groupId: Long, userId: Long): String? =
        getString("GROUP_USER_${groupId}_$userId").ifEmpty { null }
}
