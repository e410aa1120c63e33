/*
 * Copies the group id from the detail screen's id field to the clipboard, when it is non-empty,
 * and shows a success snackbar.
 */
package com.meldatra.ui.chat.groupDetail

import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentGroupDetailBinding
import com.meldatra.ui.utils.copyToClipboard

/**
 * Same behaviour as CopyGroupIdAction.
 */
class CopyGroupIdIconAction(
    private val binding: FragmentGroupDetailBinding,
    private val fragment: GroupDetailFragment
) : Function0<Unit> {
    override fun invoke() {
        val id = binding.cfbGroupId.getValue()
        // An empty id skips both the message and the copy.
        if (id.isNotEmpty()) {
            // The success message is shown before the copy call runs.
            SnackbarHelper.show(fragment.requireContext(), fragment.getString(StringResources.copy_success), SnackType.SUCCESS)
            id.copyToClipboard(fragment.requireContext())
        }
    }
}
