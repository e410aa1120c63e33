/*
 * Binds one friend row: head image, display name and, for user type 2 only, an online dot and
 * description, with a click that passes the bound friend to friendClick.
 */
package com.meldatra.ui.contacts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.database.entity.FriendEntity
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.databinding.ItemFriendBinding

class FriendViewHolder(
    private val binding: ItemFriendBinding,
    private val friendClick: (FriendEntity) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Read once when the holder is built, so holders already created keep the value they got.
     */
    private val showOnlineStatus = CacheUtils.getUserType() == 2

    fun bind(item: FriendItem2) {
        val friend = item.friend
        binding.apply {
            // With no head image nothing is loaded, so ivImg is cleared of whatever it last showed.
            if (friend.headImg == null) ivImg.setImageDrawable(null)
            friend.headImg?.let { headImg ->
                ImageLoadUtils.loadImageUrl(root.context, headImg, ivImg, true)
            }
            tvName.text = friend.displayName
            // Both branches set both views, since a reused holder may still show the previous
            // row's state.
            if (showOnlineStatus) {
                ivOnline.visibility = if (friend.isOnline) View.VISIBLE else View.GONE
                tvOnline.visibility = View.VISIBLE
                tvOnline.text = friend.onlineDesc
            } else {
                tvOnline.visibility = View.GONE
                ivOnline.visibility = View.GONE
            }
            // Set on each bind so the click reports the friend now shown, not the one first bound
            // to this holder.
            root.setOnClickListener { onFriendClicked(friend, it) }
        }
    }

    private fun onFriendClicked(friend: FriendEntity, view: View) {
        friendClick(friend)
    }

    companion object {
        fun create(
            parent: ViewGroup,
            onFriendClick: (FriendEntity) -> Unit
        ): FriendViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            // attachToParent is false because RecyclerView adds the view itself.
            val binding = ItemFriendBinding.inflate(inflater, parent, false)

            return FriendViewHolder(binding, onFriendClick)
        }
    }
}
