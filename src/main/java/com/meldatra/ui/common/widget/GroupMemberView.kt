/*
 * Renders one group member row: avatar, display name, optional online status, a role badge and a
 * mute/remove control panel. setMemberInfo stores the member, then runs setupRoleView and, when
 * asked, setupControlButtons, whose visibility settings override the badge's. Click handlers are
 * wired once in init and read currentUserId, isMuted and currentGroupUser at click time, so they
 * act on the last bound member. Callers register callbacks through the setters, and a click with
 * no callback registered does nothing.
 */
package com.meldatra.ui.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.meldatra.core.entity.kotlin.GroupUser
import com.meldatra.core.entity.kotlin.GroupUserRole
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.Color2
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.ViewBaseGroupMemberBinding

class GroupMemberView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewBaseGroupMemberBinding = ViewBaseGroupMemberBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * True when the bound member's status is 0; only setMemberInfo changes it, so after a mute
     * click the flag and button label stay as they were until the member is bound again.
     */
    private var isMuted = false
    private var currentGroupUser: GroupUser? = null
    private var currentUserId: Long = 0L
    /**
     * Read from the cache once, when the view is built; setMyUid replaces it.
     */
    private var myUid = CacheUtils.getUserId()
    fun getMyUid(): Long {
        return this.myUid
    }

    fun setMyUid(myUid: Long) {
        this.myUid = myUid
    }

    private val ownerRoleBg: Int = DrawableResources.bg_ffffff_corner_99_stroke_text_secondary
    private val adminRoleBg: Int = DrawableResources.bg_ffffff_corner_99_stroke_text_brand
    /**
     * Fixed at construction; online status is shown only when this is true and setMemberInfo is
     * asked for it.
     */
    private val isInternalUser = CacheUtils.getUserType() == 2

    private var onMuteClickListener: ((Long, Boolean) -> Unit)? = null
    private var onRemoveClickListener: ((Long) -> Unit)? = null
    private var onRoleClickListener: ((GroupUser) -> Unit)? = null
    private var onNavigationUserListener: ((GroupUser?) -> Unit)? = null

    init {
        // Listeners are set once here and look up the current member at click time, so rebinding a
        // reused view needs no new listeners; the panel starts hidden until a role 0 member is
        // bound with controls on.
        setupButtonListeners()
        hideControlButtons()
    }

    private fun setupButtonListeners() {
        // Passes the requested state, the inverse of the flag: a member with status 0 yields
        // false.
        binding.btnMute.setOnButtonClickListener { onMuteClickListener?.invoke(currentUserId, !isMuted) }
        binding.btnRemove.setOnButtonClickListener { onRemoveClickListener?.invoke(currentUserId) }
        binding.root.setOnClickListener {
            onNavigationUserListener?.invoke(currentGroupUser)
        }
    }

    private fun setupControlButtons(groupUser: GroupUser) {
        // Role 0 gets the mute/remove panel and no badge; any other role loses the panel and gets
        // the badge shown, even a role that setupRoleView hid, because this runs after it.
        if (groupUser.role == 0) {
            binding.clMemberControl.visibility = View.VISIBLE
            binding.tvRole.visibility = View.GONE
            binding.btnMute.setText(
                if (isMuted) context.getString(StringResources.msg_option_unmute)
                else context.getString(StringResources.msg_option_mute)
            )
        } else {
            binding.clMemberControl.visibility = View.GONE
            binding.tvRole.visibility = View.VISIBLE
        }
    }

    private fun setupRoleView(groupUser: GroupUser) {
        when (groupUser.role) {
            GroupUserRole.ROLE_ADMIN -> {
                binding.tvRole.visibility = View.VISIBLE
                binding.tvRole.text = context.getString(StringResources.admin)
                binding.tvRole.setTextColor(ContextCompat.getColor(context, Color2.foreground_primary))
                binding.tvRole.setBackgroundResource(adminRoleBg)
            }

            GroupUserRole.ROLE_OWNER -> {
                binding.tvRole.visibility = View.VISIBLE
                binding.tvRole.text = context.getString(StringResources.group_leader)
                binding.tvRole.setTextColor(ContextCompat.getColor(context, Color2.foreground_secondary))
                binding.tvRole.setBackgroundResource(ownerRoleBg)
            }

            else -> binding.tvRole.visibility = View.GONE
        }

        // Passing null for role 0 clears a listener left from a previously bound member.
        binding.tvRole.setOnClickListener(if (groupUser.role != 0) View.OnClickListener { onRoleClickListener?.invoke(groupUser) } else null)
        binding.ivFriend.visibility = if (groupUser.isFriend) View.VISIBLE else View.GONE
    }

    fun hideControlButtons() {
        binding.clMemberControl.visibility = View.GONE
    }

    fun setMemberInfo(user: GroupUser, showControlButtons: Boolean = true, showOnlineStatus: Boolean = false) {
        currentGroupUser = user
        currentUserId = user.userId
        isMuted = user.status == 0
        // A null image URL is handed to the loader as an empty string.
        ImageLoadUtils.loadImage(binding.ivAvatar.context, user.userHeadImg ?: "", binding.ivAvatar, true)
        binding.tvName.text = user.getDisplayName()
        if (isInternalUser && showOnlineStatus) {
            binding.ivOnline.visibility = if (user.isOnline) View.VISIBLE else View.GONE
            binding.tvOnline.visibility = View.VISIBLE
            binding.tvOnline.text = "${user.onlineDesc}"
        } else {
            binding.tvOnline.visibility = View.GONE
            binding.ivOnline.visibility = View.GONE
        }
        setupRoleView(user)
        // With controls off the panel is hidden, but the badge keeps whatever setupRoleView chose.
        if (showControlButtons) {
            setupControlButtons(user)
        } else {
            hideControlButtons()
        }
    }

    /**
     * Forces the badge visible for any role; its text and colours stay as the last setupRoleView
     * left them.
     */
    fun showRoleOnly() {
        binding.clMemberControl.visibility = View.GONE
        binding.tvRole.visibility = View.VISIBLE
    }

    fun setNavigationUserListener(listener: (GroupUser?) -> Unit) {
        onNavigationUserListener = listener
    }

    fun setOnMuteClickListener(listener: (Long, Boolean) -> Unit) {
        onMuteClickListener = listener
    }

    fun setOnRemoveClickListener(listener: (Long) -> Unit) {
        onRemoveClickListener = listener
    }

    fun setOnRoleClickListener(listener: (GroupUser) -> Unit) {
        onRoleClickListener = listener
    }
}
