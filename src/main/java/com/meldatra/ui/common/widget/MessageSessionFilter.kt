/*
 * Filter choices for a message session list, each mapped to the string resource that names it.
 */
package com.meldatra.ui.common.widget

import com.meldatra.sdk.StringResources

enum class MessageSessionFilter {
    ALL,
    UNREAD,
    GROUP;

    val displayNameRes: Int get() = when (this) {
        ALL -> StringResources.all
        UNREAD -> StringResources.unread
        GROUP -> StringResources.group
    }
}
