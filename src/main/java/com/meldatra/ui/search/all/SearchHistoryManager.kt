/*
 * Keeps a per-user list of recent search keywords as one JSON string in preferences, under a key
 * built from the current user id. Each mutation reads the whole list, edits it in memory and
 * writes it back through saveSearchHistory. Reads decode with Gson and fall back to an empty list
 * when the stored string is empty, decodes to null or fails to parse.
 */
package com.meldatra.ui.search.all

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.meldatra.core.entity.kotlin.SearchHistory
import com.meldatra.core.preferences.PreferencesManager
import com.meldatra.core.utils.CacheUtils

/**
 * 搜尋歷史管理
 */
class SearchHistoryManager(private val preferences: PreferencesManager) {

    companion object {
        /**
         * The cap is applied only in addSearchHistory; saveSearchHistory writes whatever list it
         * is given.
         */
        private const val MAX_HISTORY_SIZE = 10
    }

    private val gson = Gson()

    /**
     * 新增搜尋歷史
     */
    fun addSearchHistory(keyword: String) {
        if (keyword.isBlank()) return
        val current = getSearchHistory().toMutableList()
        // Matching is exact and case-sensitive. Searching "cat" again moves it to the front
        // instead of adding a duplicate, while "Cat" counts as a separate entry.
        current.removeAll { it.keyword == keyword }
        current.add(0, SearchHistory(keyword))
        // 超過上限時移除最舊的一筆
        if (current.size > MAX_HISTORY_SIZE) {
            // Only one item is dropped. With a stored list of 10, a new keyword makes 11, and this
            // trims it back to 10.
            current.removeAt(current.size - 1)
        }
        saveSearchHistory(current)
    }

    /**
     * 清除搜尋歷史
     */
    fun clearSearchHistory() {
        // Removes only the current user's key; histories stored under other user ids are
        // untouched.
        preferences.remove(getSearchHistoryKey())
    }

    /**
     * 删除搜索历史
     */
    fun deleteSearchHistory(searchHistory: SearchHistory) {
        val currentList = getSearchHistory().toMutableList()
        currentList.removeAll { it.keyword == searchHistory.keyword }
        saveSearchHistory(currentList)
    }

    /**
     * 获取搜索历史键名
     */
    fun getSearchHistoryKey(): String {
        // The key is recomputed on every call, so reads and writes follow whichever user
        // CacheUtils reports at that moment.
        return "search_history_list_${CacheUtils.getUserId()}"
    }

    /**
     * 获取搜索历史列表
     */
    fun getSearchHistory(): List<SearchHistory> {
        val historyJson = preferences.getString(getSearchHistoryKey())
        return if (historyJson.isNotEmpty()) {
            try {
                // TypeToken keeps the generic List<SearchHistory> type, which a plain class
                // literal would lose to erasure.
                val type = object : TypeToken<List<SearchHistory>>() {}.type
                gson.fromJson<List<SearchHistory>>(historyJson, type) ?: emptyList()
            } catch (e: Exception) {
                emptyList()
            }
        } else {
            emptyList()
        }
    }

    /**
     * 保存搜索历史列表
     */
    fun saveSearchHistory(historyList: List<SearchHistory>) {
        val historyJson = gson.toJson(historyList)
        preferences.putString(getSearchHistoryKey(), historyJson)
    }
}
