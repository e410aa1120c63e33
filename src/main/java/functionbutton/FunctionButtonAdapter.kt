/*
 * Binds FunctionButton items into inflated item_function_button views. A tap reports the button's
 * ButtonType together with the view that was tapped. List updates are diffed through
 * FunctionButtonDiffCallback. Binding only works when the inflated root is an IconTextView.
 */
package functionbutton

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.sdk.Layout2
import com.meldatra.ui.chat.room.input.functionBar.ButtonType
import com.meldatra.ui.common.widget.IconTextView

class FunctionButtonAdapter(
    private val onButtonClick: (ButtonType,View) -> Unit
) : ListAdapter<FunctionButton, FunctionButtonAdapter.ButtonViewHolder>(FunctionButtonDiffCallback) {

    inner class ButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The cast yields null when the root view is not an IconTextView. In that case bind does
         * nothing, leaving the view without text, icon or listener.
         */
        private val iconTextView: IconTextView? = itemView as? IconTextView

        fun bind(button: FunctionButton) {
            iconTextView?.apply {

                val iconDrawable = ContextCompat.getDrawable(context, button.iconRes)
                // If no drawable is returned, setIcon is skipped and a reused view keeps its
                // earlier icon.
                iconDrawable?.let { setIcon(it) }

                setText(ContextCompat.getString(context, button.textRes))

                // Set on every bind so the listener captures this button's type. It passes the
                // clicked view itself.
                setOnClickListener { onButtonClick(button.type, it) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ButtonViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(Layout2.item_function_button, parent, false)
        return ButtonViewHolder(view)
    }

    override fun onBindViewHolder(holder: ButtonViewHolder, position: Int) {
        holder.bind(getItem(position))
    }
}
