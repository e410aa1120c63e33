/*
 * Builds a callback that asks the view model to delete the selected messages, passing false. When
 * that call reports failure, it shows a non-cancelable failure dialog with no negative button. If
 * the fragment has no context, the deletion still runs but no dialog appears.
 */
package com.meldatra.ui.chat.room

import com.meldatra.sdk.StringResources
import com.meldatra.ui.utils.DialogUtils

internal fun remoteDeleteAction(fragment: BaseChatFragment): () -> Unit = {
        val success = fragment.viewModel.deleteSelectedMessages(false)
        fragment.context?.let { ctx ->
            if (!success) {
                DialogUtils.showCommonDialog(
                    context = ctx,
                    title = ctx.getString(StringResources.delete_failed),
                    content = ctx.getString(StringResources.delete_failed_content),
                    showContent = true,
                    showNegative = false,
                    cancelable = false
                )
            }
        }
    }
