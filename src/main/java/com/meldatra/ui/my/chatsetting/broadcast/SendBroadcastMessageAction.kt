/*
 * When invoked, asks the fragment's view model to send the stored text as a broadcast message.
 */
package com.meldatra.ui.my.chatsetting.broadcast

import kotlin.jvm.internal.Lambda

internal class SendBroadcastMessageAction(
    private val fragment: BroadcastMessageFragment,
    private val text: String
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        this.fragment.viewModel.sendBroadcastMessage(this.text)
    }
}
