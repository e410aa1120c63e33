package com.meldatra.ui.my.collect

import com.meldatra.core.entity.kotlin.Collect

/**
 * What a favourite's row or its "more" menu asks the list screen to do.
 */
sealed class CollectAction {
    data class Open(val collect: Collect) : CollectAction()
    data class Delete(val collect: Collect) : CollectAction()
    data class Send(val collect: Collect) : CollectAction()
    /** Save the favourite's file or picture to the device. */
    data class Save(val collect: Collect) : CollectAction()
    data class Copy(val text: String) : CollectAction()
    data class Forward(val collect: Collect) : CollectAction()
}
