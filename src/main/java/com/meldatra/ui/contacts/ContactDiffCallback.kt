/*
 * Tells DiffUtil, for the contact list, whether two rows are the same row and whether that row's
 * content changed; rows of different kinds never match.
 */
package com.meldatra.ui.contacts

import androidx.recyclerview.widget.DiffUtil

class ContactDiffCallback : DiffUtil.ItemCallback<ContactListItem>() {

    override fun areContentsTheSame(oldItem: ContactListItem, newItem: ContactListItem): Boolean {
        return isSameContent(oldItem, newItem)
    }

    override fun areItemsTheSame(oldItem: ContactListItem, newItem: ContactListItem): Boolean {
        return isSameItem(oldItem, newItem)
    }

    fun isSameContent(oldItem: ContactListItem, newItem: ContactListItem): Boolean {
        return when {
            oldItem is GroupItem && newItem is GroupItem -> { oldItem == newItem }
            oldItem is ContactHeaderItem && newItem is ContactHeaderItem -> { oldItem == newItem }
            oldItem is FriendItem2 && newItem is FriendItem2 -> { oldItem.friend == newItem.friend }
            else -> false
        }
    }

    fun isSameItem(oldItem: ContactListItem, newItem: ContactListItem): Boolean {
        return when {
            // Any two group rows, like any two header rows, count as the same row, so they are
            // rebound rather than removed and inserted.
            oldItem is GroupItem && newItem is GroupItem -> true
            oldItem is ContactHeaderItem && newItem is ContactHeaderItem -> { true }
            // Friend rows match by friendId; their content then differs only if the two friends
            // compare unequal.
            oldItem is FriendItem2 && newItem is FriendItem2 -> { oldItem.friend.friendId == newItem.friend.friendId }
            else -> false
        }
    }

}
