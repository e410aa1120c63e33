package com.meldatra.ui.chat.groupDetail.updateSign

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.meldatra.sdk.databinding.FragmentUpdateGroupSignBinding

/**
 * Keeps the announcement editor in step with its text: the view model's content, the
 * "count/500" counter and the clear button, which shows only while there is text.
 */
class UpdateGroupSignTextWatcher(
    private val binding: FragmentUpdateGroupSignBinding,
    private val fragment: UpdateGroupSignFragment
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString().orEmpty()
        fragment.viewModel.setGroupSignContent(text)
        binding.tvCharCount.text = "${text.length}/500"
        binding.ivCloseCircle.visibility = if (text.isEmpty()) View.INVISIBLE else View.VISIBLE
        binding.ivCloseCircle.alpha = if (text.isEmpty()) 0f else 1f
    }
}
