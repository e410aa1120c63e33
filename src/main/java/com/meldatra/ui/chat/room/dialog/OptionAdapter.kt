/*
 * Shows a fixed list of message options in a RecyclerView, one row per option, and reports a
 * tapped row's option through the callback given at construction. onCreateViewHolder inflates a
 * row, and onBindViewHolder passes the option at that position to the holder. The holder sets the
 * title from the option's string resource and attaches the click listener.
 */
package com.meldatra.ui.chat.room.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.sdk.Layout2
import com.meldatra.sdk.ResourceIds

class OptionAdapter(
    private val options: List<MessageOption>,
    private val onOptionClick: (MessageOption) -> Unit
) : RecyclerView.Adapter<OptionAdapter.ViewHolder>() {


    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The title view is looked up once per holder rather than on every bind.
         */
        private val titleView: AppCompatTextView = itemView.findViewById(ResourceIds.tv_title)

        fun bind(option: MessageOption) {
            // Set the title
            titleView.text = itemView.context.getString(option.titleResId)

            // Set the click listener for the whole item view
            itemView.setOnClickListener {
                onOptionClick(option)
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(Layout2.item_message_option, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(options[position])
    }

    override fun getItemCount(): Int = options.size

    /**
     * Returns null instead of throwing for positions outside the list; with 3 options, both -1 and
     * 3 give null.
     */
    fun getOption(position: Int): MessageOption? {
        return if (position >= 0 && position < options.size) {
            options[position]
        } else {
            null
        }
    }
}
