/*
 * Declares the Room database holding fifteen tables: chat messages and message sessions, plus
 * per-account caches of friends, applications, blacklist, collections, stickers, profile, group
 * lists, tags, group info, group members and user info. Room generates the concrete subclass.
 * Callers reach each table only through the abstract DAO getters, which Room implements against
 * this one database. The entity list and version 6 together fix the expected schema, so changing
 * any entity's columns means raising the version. exportSchema writes each version's schema out as
 * JSON when a schema location is configured.
 */
package com.meldatra.core.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.meldatra.core.database.dao.BlacklistCacheDao
import com.meldatra.core.database.dao.ChatMessageDao
import com.meldatra.core.database.dao.CollectCacheDao
import com.meldatra.core.database.dao.FriendApplicationCacheDao
import com.meldatra.core.database.dao.FriendDao
import com.meldatra.core.database.dao.GroupInfoCacheDao
import com.meldatra.core.database.dao.GroupMemberCacheDao
import com.meldatra.core.database.dao.MessageSessionDao
import com.meldatra.core.database.dao.MyGroupListCacheDao
import com.meldatra.core.database.dao.MyProfileCacheDao
import com.meldatra.core.database.dao.ProcessedDeletedMessageDao
import com.meldatra.core.database.dao.StickerCacheDao
import com.meldatra.core.database.dao.TagCacheDao
import com.meldatra.core.database.dao.UploadTaskDao
import com.meldatra.core.database.dao.UserInfoCacheDao
import com.meldatra.core.database.entity.BlacklistCacheEntity
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.database.entity.CollectCacheEntity
import com.meldatra.core.database.entity.FriendApplicationCacheEntity
import com.meldatra.core.database.entity.FriendEntity
import com.meldatra.core.database.entity.GroupInfoCacheEntity
import com.meldatra.core.database.entity.GroupMemberCacheEntity
import com.meldatra.core.database.entity.MessageSessionEntity
import com.meldatra.core.database.entity.MyGroupListCacheEntity
import com.meldatra.core.database.entity.MyProfileCacheEntity
import com.meldatra.core.database.entity.ProcessedDeletedMessageEntity
import com.meldatra.core.database.entity.StickerCacheEntity
import com.meldatra.core.database.entity.TagCacheEntity
import com.meldatra.core.database.entity.UploadTaskEntity
import com.meldatra.core.database.entity.UserInfoCacheEntity

/**
 * 应用数据库
 *
 * 数据库版本：6
 */
@Database(
    entities = [
        ChatMessageEntity::class,
        MessageSessionEntity::class,  // 消息列表会话表
        FriendEntity::class,
        FriendApplicationCacheEntity::class,
        ProcessedDeletedMessageEntity::class,  // 消息去重表
        UploadTaskEntity::class,  // 文件上传任务表
        CollectCacheEntity::class,
        BlacklistCacheEntity::class,
        StickerCacheEntity::class,
        // 个人缓存表
        MyProfileCacheEntity::class,      // 个人信息缓存
        MyGroupListCacheEntity::class,     // 个人群列表缓存
        TagCacheEntity::class,            // 标签缓存
        GroupInfoCacheEntity::class,       // 群信息缓存
        GroupMemberCacheEntity::class,     // 群成员缓存
        UserInfoCacheEntity::class         // 用户信息缓存
    ],
    version = 6,
    exportSchema = true
)
/**
 * Registering Converters at database level lets every entity and DAO here use its conversions for
 * types SQLite cannot store directly.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun chatMessageDao(): ChatMessageDao
    abstract fun messageSessionDao(): MessageSessionDao  // 消息列表会话DAO
    /**
     * FriendDao soft-deletes rows with is_deleted, so its list reads filter on that flag while
     * getFriend does not.
     */
    abstract fun friendDao(): FriendDao
    /**
     * FriendApplicationCacheDao, BlacklistCacheDao, CollectCacheDao and GroupInfoCacheDao filter
     * reads and deletes by owner_id, but each clearExpired deletes across all owners.
     */
    abstract fun friendApplicationCacheDao(): FriendApplicationCacheDao
    abstract fun processedDeletedMessageDao(): ProcessedDeletedMessageDao  // 消息去重
    abstract fun uploadTaskDao(): UploadTaskDao  // 文件上传任务
    abstract fun collectCacheDao(): CollectCacheDao
    abstract fun blacklistCacheDao(): BlacklistCacheDao
    abstract fun stickerCacheDao(): StickerCacheDao
    // 个人缓存 DAO
    abstract fun myProfileCacheDao(): MyProfileCacheDao
    abstract fun myGroupListCacheDao(): MyGroupListCacheDao
    abstract fun tagCacheDao(): TagCacheDao
    /**
     * GroupInfoCacheDao writes whole rows with REPLACE, which also overwrites the QR code columns
     * that updateQrCode sets separately.
     */
    abstract fun groupInfoCacheDao(): GroupInfoCacheDao
    abstract fun groupMemberCacheDao(): GroupMemberCacheDao
    abstract fun userInfoCacheDao(): UserInfoCacheDao  // 用户信息缓存DAO
}
