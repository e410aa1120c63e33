/*
 * Click action that broadcasts an emote by passing its URL, typed "emo", to the fragment's view
 * model.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import com.meldatra.core.entity.kotlin.Emote
import com.meldatra.ui.common.widget.AllGroupsClickListener

class EmoteSendAction(
    private val fragment: BroadcastMessageFragment,
    private val emote: Emote
) : AllGroupsClickListener {
    override fun invoke() {
        fragment.viewModel.sendBroadcastMessage(emote.url, "emo")
    }
}
