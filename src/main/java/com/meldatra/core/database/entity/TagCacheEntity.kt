/*
 * Room entity caching tags per owner, with member lists stored as JSON strings.
 */
package com.meldatra.core.database.entity

import androidx.room.Entity

@Entity(
    tableName = "tag_cache",
    primaryKeys = ["ownerId", "tagId"]
)
data class TagCacheEntity(
    val ownerId: Long,
    val tagId: Int,
    val tagName: String,
    val tagCount: Int,
    val membersJson: String?,
    val detailedMembersJson: String? = null,
    val updatedAt: Long
) {
    /**
     * Both checks read tagCount only, not the JSON, so a negative count makes both false.
     */
    fun hasMembers(): Boolean = tagCount > 0

    fun isEmpty(): Boolean = tagCount == 0
}
