/*
 * Keeps at most one chat-message search result set in memory, written by createData and read back
 * by getData.
 */
package com.meldatra.ui.search.all

import com.meldatra.core.entity.kotlin.SearchResultDetail

/**
 * 搜索结果数据管理类
 */
class SearchResultDataManager {
    // 存储当前聊天会话的消息搜索结果
    private var chatMessagesData: SearchChatMessagesData? = null
    
    /**
     * messages is a var, so a caller holding the object returned by getData can swap the list
     * after creation.
     */
    data class SearchChatMessagesData(
        val sessionName: String,
        val searchKeyword: String,
        val chatSessionId: Long?,
        val groupId: Long?,
        var messages: List<SearchResultDetail>
    )
    
    /**
     * 创建聊天消息数据
     */
    fun createData(
        sessionName: String,
        searchKeyword: String,
        chatSessionId: Long,
        groupId: Long,
        messages: List<SearchResultDetail>
    ) {
        /**
         * Each call replaces any earlier data, and getData returns null until the first call. The
         * ids arrive non-null here even though the stored fields allow null.
         */
        chatMessagesData = SearchChatMessagesData(
            sessionName = sessionName,
            searchKeyword = searchKeyword,
            chatSessionId = chatSessionId,
            groupId = groupId,
            messages = messages
        )
    }
    
    /**
     * 获取聊天消息数据
     */
    fun getData(): SearchChatMessagesData? {
        return chatMessagesData
    }
}
