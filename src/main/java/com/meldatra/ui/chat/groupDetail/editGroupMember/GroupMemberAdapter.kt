/*
 * Shows group members in a list and forwards each row's mute, remove, profile and role taps to the
 * four callbacks passed in. Rows count as the same item when their userId matches and are rebound
 * when GroupUser equals reports a difference. One canEdit flag, shared by every row, decides at
 * bind time whether the control buttons show.
 */
package com.meldatra.ui.chat.groupDetail.editGroupMember

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.GroupUser
import com.meldatra.sdk.databinding.ItemGroupMemberBinding

/**
 * 群成员列表适配器
 */
class GroupMemberAdapter(
    private val onMuteClick: (Long, Boolean) -> Unit,
    private val onRemoveClick: (Long) -> Unit,
    private val oaNavigationUserClick: (GroupUser?) -> Unit,
    private val onRoleCLick: (GroupUser) -> Unit
) : ListAdapter<GroupUser, GroupMemberAdapter.ViewHolder>(
    GroupMemberDiffCallback()
) {

    // 是否可以编辑
    private var canEdit: Boolean = false

    /**
     * The flag is not part of any item, so DiffUtil would see no change after an edit toggle;
     * notifyDataSetChanged rebinds every row so the buttons appear or hide at once.
     */
    fun setCanEdit(editable: Boolean) {
        canEdit = editable
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemGroupMemberBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ViewHolder(
        val binding: ItemGroupMemberBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The handlers are registered once per holder rather than in bind. They receive the user
         * id or member as click arguments instead of capturing a position, so they stay valid when
         * the holder is recycled for another row.
         */
        init {
            // 设置点击事件
            binding.groupMemberView.apply {
                setOnMuteClickListener { userId, isMute ->
                    onMuteClick(userId, isMute)
                }

                setOnRemoveClickListener { userId ->
                    onRemoveClick(userId)
                }

                setNavigationUserListener { member ->
                    oaNavigationUserClick(member)
                }

                // 设置角色点击监听器
                setOnRoleClickListener { member ->
                    onRoleCLick(member)
                }
            }
        }

        /**
         * canEdit is read at each bind, so a row bound after setCanEdit picks up the new value.
         */
        fun bind(member: GroupUser) {
            binding.groupMemberView.setMemberInfo(
                user = member,
                showControlButtons = canEdit
            )
        }
    }

    class GroupMemberDiffCallback : DiffUtil.ItemCallback<GroupUser>() {
        override fun areItemsTheSame(oldItem: GroupUser, newItem: GroupUser): Boolean {
            return oldItem.userId == newItem.userId
        }

        /**
         * Compares with GroupUser equals, so any field that equals compares causes a rebind.
         */
        override fun areContentsTheSame(oldItem: GroupUser, newItem: GroupUser): Boolean {
            return oldItem == newItem
        }
    }
}
