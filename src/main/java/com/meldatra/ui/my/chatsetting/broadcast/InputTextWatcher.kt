/*
 * Swaps the send and add buttons as the message input changes, so only one of the two is visible
 * at a time.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.meldatra.sdk.databinding.FragmentBroadcastMessageBinding

class InputTextWatcher(private val binding: FragmentBroadcastMessageBinding) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString()
        // Null and whitespace-only text both count as empty, so typing only spaces keeps send
        // hidden.
        val isEmpty = text.isNullOrBlank()
        binding.tvSend.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.ivAdd.visibility = if (isEmpty) View.VISIBLE else View.GONE
    }

    /**
     * The other two callbacks do nothing; only the final text decides visibility.
     */
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) { }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) { }
}
