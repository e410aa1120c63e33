/*
 * Shows Emote images in a list and reports a tapped emote to onClick. Rows are matched by id and
 * compared by equality. Each holder keeps the emote it last bound in selectedEmote. A listener set
 * once on the image reads that field, so a reused holder reports whichever emote it currently
 * shows.
 */
package emoji

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.Emote
import com.meldatra.core.utils.MediaUtils
import com.meldatra.sdk.databinding.ItemListEmoteBinding

class EmoteAdapter(
    private val onClick: (Emote) -> Unit
) : ListAdapter<Emote, EmoteAdapter.EmoteViewHolder>(
    object : DiffUtil.ItemCallback<Emote>() {
        override fun areItemsTheSame(oldItem: Emote, newItem: Emote) =
            oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: Emote, newItem: Emote) =
            oldItem == newItem
    }
) {
    inner class EmoteViewHolder(private val binding: ItemListEmoteBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private var selectedEmote: Emote? = null

        init {
            // The listener is on ivEmote, not the row, so a row whose image is GONE offers no view
            // to tap.
            binding.ivEmote.setOnClickListener {
                selectedEmote?.let { onClick(it) }
            }
        }

        fun bind(item: Emote) {
            selectedEmote = item
            // An empty url means there is nothing to load, so the image is hidden instead.
            if (item.url.isNotEmpty()) {
                binding.ivEmote.visibility = View.VISIBLE
                MediaUtils.loadImage(
                    itemView.context,
                    item.url,
                    binding.ivEmote
                )
            } else {
                // Set explicitly because holders are reused. Without it, a holder that last showed
                // an image would stay VISIBLE with that earlier picture.
                binding.ivEmote.visibility = View.GONE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmoteViewHolder {
        val binding =
            ItemListEmoteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EmoteViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EmoteViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
