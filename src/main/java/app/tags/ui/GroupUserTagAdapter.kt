/*
 * Shows group users as tappable rows, each with an avatar and a display name, and highlights the
 * keyword's characters in the name. ListAdapter compares each new list with the old one, matching
 * rows by userId and redrawing a row when the user is no longer equal. Each view holder keeps the
 * user it last bound, so a tap passes that user to onClick. Names come from getFriendName, and the
 * highlight is drawn only when every keyword character is found in order.
 */
package app.tags.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.GroupUser
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.Color2
import com.meldatra.sdk.DrawableResources
import com.meldatra.sdk.Drawable2
import com.meldatra.sdk.databinding.ItemTagListBinding

class GroupUserTagAdapter(
    private val onClick: (GroupUser) -> Unit,
    private val getFriendName: (String?, Long) -> String
) : ListAdapter<GroupUser, GroupUserTagAdapter.TagViewHolder>(DIFF_CALLBACK) {

    /**
     * Read only inside bind, so changing it does not restyle rows already on screen until they are
     * bound again.
     */
    var keyword: String = ""

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<GroupUser>() {
            override fun areItemsTheSame(oldItem: GroupUser, newItem: GroupUser): Boolean {
                return oldItem.userId == newItem.userId
            }

            override fun areContentsTheSame(oldItem: GroupUser, newItem: GroupUser): Boolean {
                // Relies on GroupUser's equals, so any difference it detects rebinds the row.
                return oldItem == newItem
            }
        }
    }

    inner class TagViewHolder(private val binding: ItemTagListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private var user: GroupUser? = null

        init {
            // Registered once per holder and reads user when tapped, so a recycled holder reports
            // its current item and does nothing before its first bind.
            binding.root.setOnClickListener { view ->
                user?.let { onClick(it) }
            }
        }

        fun bind(user: GroupUser) {
            this.user = user
            val context = binding.root.context

            // 加载头像
            if (!user.userHeadImg.isNullOrEmpty()) {
                // A non-empty avatar URL wins even when userId is 0.
                ImageLoadUtils.loadImage(context, user.userHeadImg, binding.ivAvatar)
            } else {
                // 如果id为0，说明是全员，显示特定图标
                if (user.userId == 0L) {
                    binding.ivAvatar.setImageResource(DrawableResources.ic_tag_all_circle)
                } else {
                    binding.ivAvatar.setImageResource(Drawable2.headimg)
                }
            }

            // 名字高亮处理
            val userName = getFriendName(user.userNickName, user.userId)
            val spannableString = SpannableString(userName)
            // Lowercasing one character at a time keeps the string the same length as userName, so
            // indexes found here line up with the spans.
            val userNameLower = userName.map { it.lowercaseChar() }.joinToString("")
            val keywordLower = keyword.lowercase()

            // A blank keyword, including whitespace only, shows the plain name with no
            // highlighting.
            if (keyword.isBlank()) {
                binding.tvUserName.text = userName
                return
            }

            var startPosition = 0
            var todo = true

            // Matches the keyword as an in-order subsequence: with keyword "ab" and name "Alice
            // Bob", 'a' is found at 0 and 'b' is searched from index 1, found at 6, so characters
            // 0 and 6 turn blue.
            for (keywordChar in keywordLower) {
                val position = userNameLower.indexOf(keywordChar, startPosition)
                // One missing character cancels the whole highlight. Spans already added are
                // dropped, because the plain name is shown instead.
                if (position == -1) {
                    todo = false
                    break
                }
                // 设置字符颜色为蓝色
                val colorSpan =
                    ForegroundColorSpan(ContextCompat.getColor(context, Color2.color_blue_600))
                spannableString.setSpan(
                    colorSpan,
                    position,
                    position + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // 确保下次搜索从上一次找到的字符之后开始
                startPosition = position + 1
            }

            if (todo) {
                binding.tvUserName.text = spannableString
            } else {
                binding.tvUserName.text = userName
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val binding = ItemTagListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TagViewHolder(binding)
    }

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
