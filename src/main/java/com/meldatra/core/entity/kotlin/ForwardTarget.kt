package com.meldatra.core.entity.kotlin

/**
 * 转发目标（用户或群组）
 */
data class ForwardTarget(
    val id: Long,
    val isGroup: Boolean,
)
