/*
 * Supplies the preview adapter with a message listener that adds no behavior.
 */
package com.meldatra.ui.chat.room.dialog

import com.meldatra.ui.chat.room.ChatMessageListener

class MessagePreviewListener : ChatMessageListener {
}
