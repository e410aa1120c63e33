/*
 * Enumerates two header kinds, PENDING and RECENT, with no extra data.
 */
package com.meldatra.ui.chat.groupDetail.application

/**
 * 标题条类型
 *
 */
enum class GroupApplicationHeaderType {
    PENDING,
    RECENT
}
