/*
 * Renders a chat date divider row: bind passes a Long timestamp and the row's context to
 * DateUtils.formatRelativeDateTime and shows the result in the date label.
 */
package com.meldatra.ui.chat.room.viewholder.system.date

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.utils.DateUtils
import com.meldatra.sdk.ResourceIds

class DateSeparatorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val tvDate: TextView = itemView.findViewById(ResourceIds.tv_date)

    fun bind(time: Long) {
        tvDate.text = DateUtils.formatRelativeDateTime(
            itemView.context, time
        )
    }
}
