/*
 * Acts as a callback that copies the group id shown in the detail screen's id field to the
 * clipboard and shows a success snackbar.
 */
package com.meldatra.ui.chat.groupDetail

import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentGroupDetailBinding
import com.meldatra.ui.utils.copyToClipboard

class CopyGroupIdAction(
    private val binding: FragmentGroupDetailBinding,
    private val fragment: GroupDetailFragment
) : Function0<Unit> {
    override fun invoke() {
        val id = binding.cfbGroupId.getValue()
        // An empty value skips both the snackbar and the clipboard write, so nothing visible
        // happens.
        if (id.isNotEmpty()) {
            SnackbarHelper.show(fragment.requireContext(), fragment.getString(StringResources.copy_success), SnackType.SUCCESS)
            id.copyToClipboard(fragment.requireContext())
        }
    }
}
