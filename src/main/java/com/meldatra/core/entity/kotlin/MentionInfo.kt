package com.meldatra.core.entity.kotlin

import kotlinx.serialization.Serializable

/**
 * Serializable user mention, located in text by start and end positions.
 */
@Serializable
data class MentionInfo(
    val userId: Long,
    val username: String,
    val start: Int, // 提及开始位置
    val end: Int,   // 用户名结束位置
)
