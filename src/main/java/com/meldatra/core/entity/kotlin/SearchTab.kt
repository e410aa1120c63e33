/*
 * Search category tabs, each with a fixed integer index, 0 through 3.
 */
package com.meldatra.core.entity.kotlin

/**
 * 搜索分类标签
 */
enum class SearchTab(val index: Int) {
    ALL(0),
    CONTACTS(1),
    GROUPS(2),
    CHAT(3)
}
