/*
 * Items of the contacts list; each subclass fixes its itemType to one VIEW_TYPE constant, so the
 * adapter can switch on that value alone.
 */
package com.meldatra.ui.contacts

import com.meldatra.core.database.entity.FriendEntity
import com.meldatra.core.entity.kotlin.Group

/**
 * 通訊錄列表的項目：群組區、好友標題列（人數與排序方式）、好友
 * itemType 對應 ContactsAdapter 的 VIEW_TYPE_*
 */
sealed class ContactListItem(val itemType: Int)

/**
 * count is carried separately from the groups list.
 */
data class GroupItem(val groups: List<Group>, val count: Int) : ContactListItem(VIEW_TYPE_GROUP)

data class ContactHeaderItem(val count: Int, val sortNameRes: Int) : ContactListItem(VIEW_TYPE_HEADER)

data class FriendItem2(val friend: FriendEntity) : ContactListItem(VIEW_TYPE_FRIEND)
