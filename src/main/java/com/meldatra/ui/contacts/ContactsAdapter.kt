/*
 * Shows the contact list through a ListAdapter that diffs with ContactDiffCallback, creating one
 * of three holders from each item's itemType and handing the click callbacks to them. Each item's
 * itemType must agree with its class, because binding picks the cast from the holder's type.
 */
package com.meldatra.ui.contacts

import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.database.entity.FriendEntity
import com.meldatra.core.entity.kotlin.Group
import com.meldatra.ui.common.widget.AllGroupsClickListener

/**
 * These values must match the itemType that items report, since onCreateViewHolder maps them to
 * holders.
 */
const val VIEW_TYPE_GROUP = 0
const val VIEW_TYPE_HEADER = 1
const val VIEW_TYPE_FRIEND = 2

class ContactsAdapter(
    private val friendClick: (FriendEntity) -> Unit,
    private val groupClick: (Group) -> Unit,
    private val allGroupsClick: AllGroupsClickListener,
    private val sortClick: (android.view.View) -> Unit,
    private val navController: () -> NavController
) : ListAdapter<ContactListItem, RecyclerView.ViewHolder>(ContactDiffCallback()) {

    override fun getItemViewType(position: Int): Int {
        return getItem(position).itemType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A holder built for one view type is cast-bound to the item at the same position; a
        // mismatch throws ClassCastException.
        when (holder) {
            is GroupSectionViewHolder -> holder.bind(getItem(position) as GroupItem)
            is ContactHeaderViewHolder -> holder.bind(getItem(position) as ContactHeaderItem)
            is FriendViewHolder -> holder.bind((getItem(position) as FriendItem2))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_GROUP -> GroupSectionViewHolder.create(parent, groupClick, allGroupsClick, navController)
            VIEW_TYPE_HEADER -> ContactHeaderViewHolder.create(parent, sortClick)
            VIEW_TYPE_FRIEND -> FriendViewHolder.create(parent, friendClick)
            else -> throw IllegalArgumentException("Unknown viewType: $viewType")
        }
    }
}
