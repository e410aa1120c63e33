/*
 * Pairs each header kind with the string resource id for its title.
 */
package com.meldatra.core.entity.kotlin

import com.meldatra.sdk.StringResources

enum class HeaderType(val titleRes: Int) {
    CONTACTS(StringResources.contact),
    GROUPS(StringResources.group),
    CHAT(StringResources.chat)
}
