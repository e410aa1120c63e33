/*
 * Sends the stored sticker's URL through the fragment's view model as a broadcast message, passing
 * "emo" as the second argument.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import com.meldatra.core.entity.kotlin.Sticker
import kotlin.jvm.internal.Lambda

internal class StickerSendAction(
    private val fragment: BroadcastMessageFragment,
    private val sticker: Sticker
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        this.fragment.viewModel.sendBroadcastMessage(this.sticker.stickerUrl, "emo")
    }
}
