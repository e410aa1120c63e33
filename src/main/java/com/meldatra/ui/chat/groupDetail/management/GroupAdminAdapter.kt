/*
 * Lists group administrators. Each row shows member info, with a separator line only under the
 * owner. Each bind re-registers the profile and role listeners, dropping null members before
 * calling the non-null callbacks. DiffUtil matches rows by userId but compares only five fields
 * for content. Changes to any other field leave a row as first bound.
 */
package com.meldatra.ui.chat.groupDetail.management

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.GroupUser
import com.meldatra.sdk.databinding.ItemGroupAdminBinding

class GroupAdminAdapter(
    private val onNavigationUserClick: (GroupUser) -> Unit,
    private val onRoleClick: (GroupUser) -> Unit
) : ListAdapter<GroupUser, GroupAdminAdapter.AdminViewHolder>(GroupAdminDiffCallback()) {

    inner class AdminViewHolder(val binding: ItemGroupAdminBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * Listeners are replaced on every bind, so a recycled holder never reports the member it
         * showed before.
         */
        fun bind(admin: GroupUser) {
            binding.groupMemberView.setMemberInfo(admin, false)
            // The view may pass a null member. Such taps are ignored because both callbacks take a
            // non-null GroupUser.
            binding.groupMemberView.setNavigationUserListener { member ->
                member?.let { onNavigationUserClick(it) }
            }
            binding.groupMemberView.setOnRoleClickListener { member ->
                member?.let { onRoleClick(it) }
            }
            // 群主后面显示分隔线
            binding.viewLine.visibility = if (admin.isOwner) View.VISIBLE else View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdminViewHolder {
        val binding = ItemGroupAdminBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AdminViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AdminViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    class GroupAdminDiffCallback : DiffUtil.ItemCallback<GroupUser>() {
        override fun areItemsTheSame(oldItem: GroupUser, newItem: GroupUser): Boolean {
            return oldItem.userId == newItem.userId
        }

        /**
         * The separator reads isOwner, which is not compared here. It refreshes only when userId,
         * either name, the head image or role changes in the same update, for example a role
         * change from admin to owner.
         */
        override fun areContentsTheSame(oldItem: GroupUser, newItem: GroupUser): Boolean {
            return oldItem.userId == newItem.userId &&
                   oldItem.userNickName == newItem.userNickName &&
                   oldItem.groupMemberName == newItem.groupMemberName &&
                   oldItem.userHeadImg == newItem.userHeadImg &&
                   oldItem.role == newItem.role
        }
    }
}
