package com.meldatra.core.entity.kotlin

/**
 * 分享内容数据类
 */
data class ShareContent(
    val id: Long = 0,
    val contentType: Int,
    val content: String,
    val preview: String? = null,
    val size: Long = 0,
    val sourceType: Int
)
