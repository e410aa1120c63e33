/*
 * Shows EmojiItem values as text cells and passes the tapped item to onClick. Submitted lists are
 * diffed, with rows matched by char and compared by equality, so only changed rows are rebound.
 * Each holder stores the item it last bound.
 */
package emoji

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.EmojiItem
import com.meldatra.sdk.databinding.ItemNewEmojiBinding

class EmojiAdapter(
    private val onClick: (EmojiItem) -> Unit
) : ListAdapter<EmojiItem, EmojiAdapter.EmojiViewHolder>(
    object : DiffUtil.ItemCallback<EmojiItem>() {
        /**
         * Identity is the char alone, so two items with the same char count as one row, which is
         * then moved or updated rather than replaced.
         */
        override fun areItemsTheSame(oldItem: EmojiItem, newItem: EmojiItem) =
            oldItem.char == newItem.char

        override fun areContentsTheSame(oldItem: EmojiItem, newItem: EmojiItem) =
            oldItem == newItem
    }
) {

    inner class EmojiViewHolder(private val binding: ItemNewEmojiBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private var selectedEmoji: EmojiItem? = null

        init {
            itemView.setOnClickListener {
                selectedEmoji?.let { onClick(it) }
            }
        }

        fun bind(item: EmojiItem) {
            selectedEmoji = item
            binding.tvChar.text = item.char
            // This listener replaces the one set in init on every bind and calls onClick with the
            // item bound here.
            itemView.setOnClickListener { onClick(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
        val binding =
            ItemNewEmojiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EmojiViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
