/*
 * Diffs FunctionButton lists. Rows match by id and are rebound only when data-class equality finds
 * any field differs.
 */
package functionbutton

import androidx.recyclerview.widget.DiffUtil

object FunctionButtonDiffCallback : DiffUtil.ItemCallback<FunctionButton>() {

    override fun areItemsTheSame(oldItem: FunctionButton, newItem: FunctionButton): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: FunctionButton, newItem: FunctionButton): Boolean {
        return oldItem == newItem
    }
}
