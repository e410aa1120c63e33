/*
 * Holds one cached collected item for an owner; the flags below sort it by exact, case-sensitive
 * matches on the type and fromType strings.
 */
package com.meldatra.core.database.entity

/**
 * Collected-item cache entity.
 */
data class CollectCacheEntity(
    val ownerId: Long,
    val collectId: Long,
    val userId: Long,
    val content: String,
    val type: String,
    val smallPicturePath: String,
    val filePath: String,
    val fromType: String,
    val fromId: Long,
    val fromName: String,
    val timeStamp: Long,
    val updatedAt: Long
) {
    /**
     * At most one type flag is true; a type outside the five listed, such as "gif", sets none.
     */
    val isText: Boolean get() = type == "txt"

    val isImage: Boolean get() = type == "img"

    val isVoice: Boolean get() = type == "voice"

    val isVideo: Boolean get() = type == "video"

    val isFile: Boolean get() = type == "file"

    /**
     * A fromType other than "friend" or "group" leaves both source flags false.
     */
    val isFromFriend: Boolean get() = fromType == "friend"

    val isFromGroup: Boolean get() = fromType == "group"
}
