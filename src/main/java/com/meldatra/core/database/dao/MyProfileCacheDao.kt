/*
 * Keeps one cached profile row per ownerID in my_profile_cache. Reads return the first match or
 * null, whole rows are written with REPLACE, and single fields are patched in place with a fresh
 * updated_at.
 */
package com.meldatra.core.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.meldatra.core.database.entity.MyProfileCacheEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface MyProfileCacheDao {

    @Query("SELECT * FROM my_profile_cache WHERE ownerID = :ownerId LIMIT 1")
    suspend fun getById(ownerId: Long): MyProfileCacheEntity?

    @Query("SELECT * FROM my_profile_cache WHERE ownerID = :ownerId LIMIT 1")
    fun observeById(ownerId: Long): Flow<MyProfileCacheEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdate(entity: MyProfileCacheEntity)

    /**
     * If no row exists for ownerId, this UPDATE changes nothing and creates no row, so
     * insertOrUpdate has to have stored the profile first; the same holds for the other field
     * updates.
     */
    @Query("UPDATE my_profile_cache SET nick_name = :nickName, updated_at = :updatedAt WHERE ownerID = :ownerId")
    suspend fun updateNickName(ownerId: Long, nickName: String, updatedAt: Long)

    @Query("UPDATE my_profile_cache SET head_img = :headImg, updated_at = :updatedAt WHERE ownerID = :ownerId")
    suspend fun updateHeadImg(ownerId: Long, headImg: String, updatedAt: Long)

    @Query("UPDATE my_profile_cache SET qr_code = :qrCode, updated_at = :updatedAt WHERE ownerID = :ownerId")
    suspend fun updateQrCode(ownerId: Long, qrCode: String, updatedAt: Long)

    @Query("DELETE FROM my_profile_cache WHERE ownerID = :ownerId")
    suspend fun clearByOwner(ownerId: Long)

    @Query("DELETE FROM my_profile_cache WHERE cached_at < :threshold")
    suspend fun clearExpired(threshold: Long)

    /**
     * EXISTS yields 1 or 0, which Room maps to true or false.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM my_profile_cache WHERE ownerID = :ownerId)")
    suspend fun hasCache(ownerId: Long): Boolean
}
