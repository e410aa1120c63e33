/*
 * Shows emote classes as rounded icon tiles and reports the tapped tile's adapter position to
 * onClick. Rows are matched by id and compared by equality. How a tile looks comes only from the
 * item's isSelected flag. The adapter keeps no selected index for drawing, so the caller changes
 * the highlight by submitting items whose flags have changed.
 */
package emoji

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.entity.kotlin.EmoteClass
import com.meldatra.core.utils.MediaUtils
import com.meldatra.sdk.Color2
import com.meldatra.sdk.databinding.ItemEmoteClassBinding

class EmoteClassAdapter(
    private val onClick: (position: Int) -> Unit
) : ListAdapter<EmoteClass, EmoteClassAdapter.EmoteClassViewHolder>(
    object : DiffUtil.ItemCallback<EmoteClass>() {
        override fun areItemsTheSame(oldItem: EmoteClass, newItem: EmoteClass) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: EmoteClass, newItem: EmoteClass) =
            oldItem == newItem
    }
) {
    // Clicks report the holder's current adapter position, not the EmoteClass itself.
    inner class EmoteClassViewHolder(private val itemEmote: ItemEmoteClassBinding) :
        RecyclerView.ViewHolder(itemEmote.root) {
        private var selectedPosition: Int? = null

        init {
            itemEmote.root.setOnClickListener {
                // The position is read at click time rather than captured at bind, so after
                // inserts or moves the callback gets the row's present index. NO_POSITION occurs
                // while the holder is being removed or an update is pending, and such clicks are
                // dropped.
                val current = bindingAdapterPosition
                if (current != RecyclerView.NO_POSITION) onClick(current)
            }
        }

        fun bind(item: EmoteClass, position: Int) {
            // Recorded on every bind.
            selectedPosition = position
            itemEmote.ivEmote.apply {
                // A null or empty url hides the icon. Otherwise it is set back to VISIBLE, because
                // a reused holder may have been hidden earlier.
                visibility = if (item.imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Loads whenever the url is non-null, even if it is empty
                if (item.imageUrl != null) {
                    MediaUtils.loadImage(
                        this.context,
                        item.imageUrl,
                        this
                    )
                }
            }
            // A selected item gets background_light and any other item gets background_base,
            // chosen again on every bind.
            val backgroundColor = ContextCompat.getColor(
                itemEmote.root.context,
                if (item.isSelected) Color2.background_light else Color2.background_base
            )
            // Converts 8dp to pixels. For example, density 2.0 gives 16px and density 3.0 gives
            // 24px.
            val cornerRadiusPx = itemEmote.root.context.resources.displayMetrics.density * 8f
            // A fresh drawable is built on each bind, so no two tiles share one drawable's color
            // state.
            val background = GradientDrawable().apply {
                setColor(backgroundColor)
                cornerRadius = cornerRadiusPx
            }
            itemEmote.rlEmote.background = background
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmoteClassViewHolder {
        val binding =
            ItemEmoteClassBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EmoteClassViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: EmoteClassViewHolder,
        position: Int
    ) {
        // The position passed here is the one at bind time. Clicks instead use
        // bindingAdapterPosition.
        holder.bind(getItem(position), position)
    }
}
