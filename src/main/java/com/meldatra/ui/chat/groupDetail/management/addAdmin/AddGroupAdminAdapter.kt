/*
 * Lists group members, each with a radio button, and lets at most one be chosen. The chosen row is
 * kept as an adapter position in selectedPosition. bind reads it to check the radio, and the click
 * listener changes it and redraws the old and new rows with notifyItemChanged. onMemberClick is
 * called only when a tap leaves a row selected, and submitList matches rows by userId.
 */
package com.meldatra.ui.chat.groupDetail.management.addAdmin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.GroupUser
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.databinding.ItemAddGroupAdminBinding

/**
 * 群成员列表适配器（添加管理员页面使用，支持单选）
 */
class AddGroupAdminAdapter(
    private val onMemberClick: (GroupUser) -> Unit
) : ListAdapter<GroupUser, AddGroupAdminAdapter.ViewHolder>(DiffCallback()) {
    
    /**
     * -1 means nothing is chosen. The field holds a position, not a userId, so it marks a row
     * index whichever member sits there.
     */
    private var selectedPosition: Int = -1
    
    /**
     * Unchecks the previous row by rebinding it; onMemberClick is not called.
     */
    fun clearSelection() {
        val previousPosition = selectedPosition
        selectedPosition = -1
        if (previousPosition != -1) {
            notifyItemChanged(previousPosition)
        }
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemAddGroupAdminBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }
    
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
    
    inner class ViewHolder(private val binding: ItemAddGroupAdminBinding) : 
        RecyclerView.ViewHolder(binding.root) {
        
        fun bind(member: GroupUser) {
            binding.tvName.text = member.getDisplayName()
            
            // 加载头像
            ImageLoadUtils.loadImageUrl(
                itemView.context,
                member.userHeadImg ?: "",
                binding.ivAvatar,
                true
            )
            
            // 设置单选按钮状态
            val currentPosition = bindingAdapterPosition
            // The checked state is worked out again on every bind, so the notifyItemChanged calls
            // below are what move the mark.
            binding.btnRadio.isChecked = currentPosition == selectedPosition
            
            // 点击整个 item 都可以选择
            binding.root.setOnClickListener {
                val clickPosition = bindingAdapterPosition
                // NO_POSITION is returned while the holder has no current adapter position, and
                // such taps are ignored.
                if (clickPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val previousPosition = selectedPosition
                // Tapping the chosen row clears the choice, and tapping any other row takes it.
                // With row 2 chosen, tapping 2 gives -1 and redraws only row 2; tapping 5 gives 5,
                // redraws rows 2 and 5 and reports the member at 5.
                selectedPosition = if (selectedPosition == clickPosition) -1 else clickPosition
                
                // 更新之前和当前位置的选中状态
                if (previousPosition != -1) {
                    notifyItemChanged(previousPosition)
                }
                if (selectedPosition != -1) {
                    notifyItemChanged(selectedPosition)
                }
                
                // 只有有选中项时才回调
                if (selectedPosition != -1) {
                    onMemberClick(member)
                }
            }
            
            // 单选按钮点击交给整个 item 的点击事件统一处理
            binding.btnRadio.setOnClickListener {
                // Sends radio taps through the row listener so the same toggle and callback run
                // whichever part is tapped.
                binding.root.performClick()
            }
        }
    }
    
    class DiffCallback : DiffUtil.ItemCallback<GroupUser>() {
        override fun areItemsTheSame(oldItem: GroupUser, newItem: GroupUser): Boolean {
            return oldItem.userId == newItem.userId
        }
        
        override fun areContentsTheSame(oldItem: GroupUser, newItem: GroupUser): Boolean {
            // Compares these fields only; a difference in any of them rebinds the row.
            return oldItem.userId == newItem.userId &&
                    oldItem.userNickName == newItem.userNickName &&
                    oldItem.groupMemberName == newItem.groupMemberName &&
                    oldItem.userHeadImg == newItem.userHeadImg &&
                    oldItem.role == newItem.role
        }
    }
}
