/*
 * Outcome of a user search: a found user with friend status, or no match.
 */
package com.meldatra.ui.contacts.addFriend

import com.meldatra.core.entity.kotlin.UserInfo

/**
 * 搜尋結果事件
 */
sealed class AddFriendSearchEvent {
    data class Success(val user: UserInfo, val isFriend: Boolean) : AddFriendSearchEvent()
    object Empty : AddFriendSearchEvent()
}
