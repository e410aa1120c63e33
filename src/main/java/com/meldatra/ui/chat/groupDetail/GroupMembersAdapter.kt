/*
 * Shows a group's members as a short row of tiles, each with an avatar and a name, optionally
 * ending in an add tile that reuses the same item layout. submitMembers turns the member list into
 * sealed ListItem entries, and ListAdapter diffs them with MemberDiffCallback. getItemViewType
 * maps each entry to a view type, and onCreateViewHolder and onBindViewHolder pick and fill the
 * matching holder. Clicks go to the two callbacks passed in.
 */
package com.meldatra.ui.chat.groupDetail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.entity.kotlin.GroupUser
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.databinding.ItemMemberBinding

class GroupMembersAdapter(
    private val onMemberClick: (GroupUser) -> Unit,
    private val onAddMemberClick: () -> Unit,
    private val friendCacheService: FriendCacheService,
) : ListAdapter<GroupMembersAdapter.ListItem, GroupMembersAdapter.ItemViewHolder>(MemberDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemMemberBinding.inflate(inflater, parent, false)

        return when (viewType) {
            VIEW_TYPE_MEMBER -> MemberViewHolder(binding)
            VIEW_TYPE_ADD -> AddViewHolder(binding)
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The casts hold because getItemViewType gave this position the view type whose holder
        // matches the item.
        when (val item = getItem(position)) {
            is ListItem.Member -> (holder as MemberViewHolder).bind(item.groupUser)
            is ListItem.AddItem -> (holder as AddViewHolder).bindAddButton()
        }
    }

    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ListItem.Member -> VIEW_TYPE_MEMBER
            is ListItem.AddItem -> VIEW_TYPE_ADD
        }
    }

    fun submitMembers(
        members: List<GroupUser>?,
        showAddButton: Boolean = true,
    ) {
        // Example: six members with showAddButton true give four member entries followed by the
        // add entry, five items in all. Null members give only the add entry, and null members
        // with false give an empty list.
        val items = mutableListOf<ListItem>()

        // Sort by role (descending) and limit to 4 members
        members?.sortedWith(RoleComparator())?.take(4)?.forEach { member ->
            items.add(ListItem.Member(member))
        }

        // Add "Add Member" button if requested
        if (showAddButton) {
            items.add(ListItem.AddItem)
        }

        submitList(items)
    }

    sealed class ListItem {
        data class Member(val groupUser: GroupUser) : ListItem()
        object AddItem : ListItem()
    }

    abstract class ItemViewHolder(binding: ItemMemberBinding) : RecyclerView.ViewHolder(binding.root)

    inner class MemberViewHolder(val binding: ItemMemberBinding) : ItemViewHolder(binding) {
        fun bind(groupUser: GroupUser) {
            // The name comes from the friend cache, with the member's own display name passed
            // alongside the user id.
            binding.tvName.text = friendCacheService.getDisplayName(groupUser.userId, groupUser.getDisplayName())
            val context = itemView.context
            val imageUrl: String = groupUser.userHeadImg ?: ""
            ImageLoadUtils.loadImageUrl(context, imageUrl, binding.ivAvatar, true)

            // The listener is set on every bind, replacing the one left from the item this holder
            // showed before.
            binding.root.setOnClickListener {
                onMemberClick(groupUser)
            }
        }
    }

    inner class AddViewHolder(val binding: ItemMemberBinding) : ItemViewHolder(binding) {
        fun bindAddButton() {
            binding.tvName.text = ""
            binding.ivAvatar.setImageResource(DrawableResources.ic_add_circle)

            binding.root.setOnClickListener {
                onAddMemberClick()
            }
        }
    }

    class MemberDiffCallback : DiffUtil.ItemCallback<ListItem>() {
        /**
         * Members match by userId, so a changed member is treated as an update of the same row;
         * the single AddItem always matches itself.
         */
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            return when {
                oldItem is ListItem.Member && newItem is ListItem.Member ->
                    oldItem.groupUser.userId == newItem.groupUser.userId
                oldItem is ListItem.AddItem && newItem is ListItem.AddItem -> true
                else -> false
            }
        }

        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            return when {
                // Content equality uses GroupUser's equals, so any field difference rebinds the
                // tile.
                oldItem is ListItem.Member && newItem is ListItem.Member ->
                    oldItem.groupUser == newItem.groupUser
                oldItem is ListItem.AddItem && newItem is ListItem.AddItem -> true
                else -> false
            }
        }
    }

    class RoleComparator : Comparator<GroupUser> {
        /**
         * The parameters are named in reverse order, so higher roles sort first. For example,
         * compare(role 1, role 3) returns compareValues(3, 1) > 0, which places role 3 before role
         * 1. sortedWith is stable, so equal roles keep their input order.
         */
        override fun compare(b: GroupUser, a: GroupUser): Int {
            return compareValues(a.role, b.role)
        }
    }

    companion object {
        private const val VIEW_TYPE_MEMBER = 0
        private const val VIEW_TYPE_ADD = 1
    }
}
