/*
 * Caches group details per owner_id in group_info_cache, written as whole rows by REPLACE or
 * patched column by column. updateUserCount and updateJoinApplyCount refresh updated_at, which
 * orders observeAll and drives clearExpired. The QR code has its own timestamp, which updateQrCode
 * sets without touching updated_at.
 */
package com.meldatra.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.meldatra.core.database.entity.GroupInfoCacheEntity
import kotlinx.coroutines.flow.Flow

/**
 * 群信息缓存 DAO
 */
@Dao
interface GroupInfoCacheDao {

    /**
     * REPLACE rewrites every column, including qr_code_url and qr_code_updated_at, so a fresh
     * entity drops a cached QR code unless it carries one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(entity: GroupInfoCacheEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateAll(entities: List<GroupInfoCacheEntity>)

    @Query("SELECT * FROM group_info_cache WHERE owner_id = :ownerId AND group_id = :groupId")
    suspend fun getById(ownerId: Long, groupId: Long): GroupInfoCacheEntity?

    @Query("SELECT * FROM group_info_cache WHERE owner_id = :ownerId AND group_id = :groupId")
    fun observeById(ownerId: Long, groupId: Long): Flow<GroupInfoCacheEntity?>

    /**
     * Newest updated_at first, so a count update moves that group to the head of the emitted list.
     */
    @Query("SELECT * FROM group_info_cache WHERE owner_id = :ownerId ORDER BY updated_at DESC")
    fun observeAll(ownerId: Long): Flow<List<GroupInfoCacheEntity>>

    /**
     * Removes the cached row; observeById then emits null for that group.
     */
    @Query("DELETE FROM group_info_cache WHERE owner_id = :ownerId AND group_id = :groupId")
    suspend fun deleteById(ownerId: Long, groupId: Long)

    @Query("DELETE FROM group_info_cache WHERE owner_id = :ownerId")
    suspend fun clearByOwner(ownerId: Long)

    /**
     * Counts this owner's cached groups regardless of how old their updated_at is.
     */
    @Query("SELECT COUNT(*) FROM group_info_cache WHERE owner_id = :ownerId")
    suspend fun getCacheCount(ownerId: Long): Int

    /**
     * 更新用户数量
     */
    @Query("UPDATE group_info_cache SET user_count = :userCount, updated_at = :updatedAt WHERE owner_id = :ownerId AND group_id = :groupId")
    suspend fun updateUserCount(ownerId: Long, groupId: Long, userCount: Int, updatedAt: Long)

    /**
     * 更新加群申请人数
     */
    @Query("UPDATE group_info_cache SET join_apply_count = :count, updated_at = :updatedAt WHERE owner_id = :ownerId AND group_id = :groupId")
    suspend fun updateJoinApplyCount(ownerId: Long, groupId: Long, count: Int, updatedAt: Long)

    /**
     * Compares only updated_at, across every owner, so a group whose QR code was just refreshed
     * can still be removed.
     */
    @Query("DELETE FROM group_info_cache WHERE updated_at < :threshold")
    suspend fun clearExpired(threshold: Long)

    /**
     * 更新群二维码
     */
    @Query("UPDATE group_info_cache SET qr_code_url = :qrCode, qr_code_updated_at = :qrCodeUpdatedAt WHERE owner_id = :ownerId AND group_id = :groupId")
    suspend fun updateQrCode(ownerId: Long, groupId: Long, qrCode: String, qrCodeUpdatedAt: Long)

    /**
     * 获取群二维码
     */
    @Query("SELECT qr_code_url FROM group_info_cache WHERE owner_id = :ownerId AND group_id = :groupId")
    suspend fun getQrCode(ownerId: Long, groupId: Long): String?

    /**
     * 获取群二维码更新时间
     */
    @Query("SELECT qr_code_updated_at FROM group_info_cache WHERE owner_id = :ownerId AND group_id = :groupId")
    suspend fun getQrCodeUpdatedAt(ownerId: Long, groupId: Long): Long?

    /**
     * 获取所有有缓存的群ID
     */
    @Query("SELECT group_id FROM group_info_cache WHERE owner_id = :ownerId")
    suspend fun getAllCachedGroupIds(ownerId: Long): List<Long>
}
