package com.meldatra.ui.common.popupWindow

import com.meldatra.sdk.StringResources

// Filtering options for message session list.
enum class MessageSessionFilter {
    ALL,
    UNREAD,
    GROUP;

    // Maps the filter option to a string resource.
    val displayNameRes: Int
        get() = when (this) {
            // The when covers every constant, so a new filter needs a string mapping here.
            ALL -> StringResources.all
            UNREAD -> StringResources.unread
            GROUP -> StringResources.group_chats
        }
}
