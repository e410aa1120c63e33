/*
 * An add-tile click handler that ignores clicks: invoke forwards to the empty handleAdd.
 */
package com.meldatra.ui.chat.groupDetail

object NoOpAddClickListener: () -> Unit {
    override fun invoke() {
        return handleAdd()
    }

    fun handleAdd() {
        // left empty
    }
}
