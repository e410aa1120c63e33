package com.meldatra.ui.chat.room.dialog

import listener.ChatMessageListener

/**
 * Has no members, so it runs entirely on the interface's default implementations.
 */
class MessagePreviewListener : ChatMessageListener {
}
