package com.meldatra.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.meldatra.core.database.entity.GroupMemberCacheEntity

/**
 * 群成员缓存 DAO
 */
@Dao
interface GroupMemberCacheDao {

    /**
     * REPLACE only adds or overwrites, so members who left remain until deleteByGroup or
     * deleteMember removes them. The paged read orders by user_type, then user_id, so
     * LIMIT/OFFSET pages keep a fixed order; the other reads order only by user_type.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(members: List<GroupMemberCacheEntity>)

    /**
     * 查询全部群成员（一次性查询）
     */
    @Query("SELECT * FROM group_member_cache WHERE owner_id = :ownerId AND group_id = :groupId ORDER BY user_type ASC")
    suspend fun getMembers(ownerId: Long, groupId: Long): List<GroupMemberCacheEntity>

    /**
     * 分页查询群成员
     */
    @Query("SELECT * FROM group_member_cache WHERE owner_id = :ownerId AND group_id = :groupId ORDER BY user_type ASC, user_id ASC LIMIT :limit OFFSET :offset")
    suspend fun getMembersPaged(ownerId: Long, groupId: Long, limit: Int, offset: Int): List<GroupMemberCacheEntity>

    /**
     * 查询单条成员
     */
    @Query("SELECT * FROM group_member_cache WHERE owner_id = :ownerId AND group_id = :groupId AND user_id = :userId")
    suspend fun getMember(ownerId: Long, groupId: Long, userId: Long): GroupMemberCacheEntity?

    @Query("DELETE FROM group_member_cache WHERE owner_id = :ownerId AND group_id = :groupId")
    suspend fun deleteByGroup(ownerId: Long, groupId: Long)

    /**
     * 删除单条成员
     */
    @Query("DELETE FROM group_member_cache WHERE owner_id = :ownerId AND group_id = :groupId AND user_id = :userId")
    suspend fun deleteMember(ownerId: Long, groupId: Long, userId: Long)

    /**
     * 获取群成员数
     */
    @Query("SELECT COUNT(*) FROM group_member_cache WHERE owner_id = :ownerId AND group_id = :groupId")
    suspend fun getMemberCount(ownerId: Long, groupId: Long): Int

    /**
     * This removes the cached members of every group for this owner.
     */
    @Query("DELETE FROM group_member_cache WHERE owner_id = :ownerId")
    suspend fun clearByOwner(ownerId: Long)

    /**
     * 搜索群成员（按昵称模糊搜索）
     */
    @Query("SELECT * FROM group_member_cache WHERE owner_id = :ownerId AND group_id = :groupId AND nickname LIKE '%' || :query || '%' ORDER BY user_type ASC")
    suspend fun searchMembers(ownerId: Long, groupId: Long, query: String): List<GroupMemberCacheEntity>

}
