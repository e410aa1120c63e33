/*
 * Room entity caching sticker URLs, one row per stickerId within each ownerId.
 */
package com.meldatra.core.database.entity

import androidx.room.Entity

@Entity(
    tableName = "sticker_cache",
    primaryKeys = ["ownerId", "stickerId"]
)
data class StickerCacheEntity(
    val ownerId: Long,
    val stickerId: Int,
    val stickerUrl: String,
    val updatedAt: Long
)
