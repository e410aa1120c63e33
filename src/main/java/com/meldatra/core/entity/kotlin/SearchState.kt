package com.meldatra.core.entity.kotlin

/**
 * 搜索状态
 */
data class SearchState(
    val isLoading: Boolean = false,
    val keyword: String = "",
    val allResults: List<SearchAllResult> = emptyList(),
    val contactResults: List<SearchAllResult> = emptyList(),
    val groupResults: List<SearchAllResult> = emptyList(),
    val chatResults: List<SearchAllResult> = emptyList(),
    val error: String? = null,
    val isEmpty: Boolean = false
)
