/*
 * Shows blacklisted users in a RecyclerView, with one row per BlackList item showing a name and an
 * avatar. Each row's delete button passes the row's current adapter position and its item to the
 * onDeleteClick callback given to the constructor. ListAdapter compares each newly submitted list
 * against the previous one through BlackListDiffCallback. Each view holder remembers the item it
 * last bound, so its single click listener always acts on the row's current contents.
 */
package com.meldatra.ui.my.privacy.black

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.BlackList
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.databinding.BlackListItemBinding

class BlackListAdapter(
    private val onDeleteClick: (position: Int, blackList: BlackList) -> Unit
) : ListAdapter<BlackList, BlackListAdapter.BlackListViewHolder>(BlackListDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BlackListViewHolder {
        val binding = BlackListItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BlackListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BlackListViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }

    /**
     * 持有列表项视图，并处理删除按钮的点击
     */
    inner class BlackListViewHolder(
        private val binding: BlackListItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * This is set on every bind and read by the listener created once in init, so a recycled
         * holder reports the item it shows now. It is null only before the first bind, and a click
         * in that state does nothing.
         */
        private var currentItem: BlackList? = null

        init {
            binding.tvDelete.setOnClickListener {
                currentItem?.let { item ->
                    val pos = bindingAdapterPosition
                    // The position is NO_POSITION while the holder is detached or an adapter
                    // update is pending, and the click is dropped in that case.
                    if (pos != RecyclerView.NO_POSITION) {
                        onDeleteClick(pos, item)
                    }
                }
            }
        }

        fun bind(item: BlackList) {
            currentItem = item
            // 备注名
            if (!item.remarkName.isNullOrEmpty()) {
                binding.tvName.text = item.remarkName ?: ""
            } else {
                binding.tvName.text = item.blackUserNickName ?: ""
            }
            // 头像
            val avatarUrl = item.blackUserHeadImg ?: ""
            ImageLoadUtils.loadImage(itemView.context, avatarUrl, binding.ivAvatar)
        }
    }
}
