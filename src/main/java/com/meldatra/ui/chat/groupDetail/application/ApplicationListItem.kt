package com.meldatra.ui.chat.groupDetail.application

import com.meldatra.core.entity.kotlin.GroupApplication

/**
 * One row of the join request list: a section header or one application.
 */
sealed class ApplicationListItem {
    data class Header(val type: GroupApplicationHeaderType) : ApplicationListItem()
    data class Application(val application: GroupApplication) : ApplicationListItem()
}
