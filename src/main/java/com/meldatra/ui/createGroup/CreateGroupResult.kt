/*
 * Outcome of creating a group: a message plus a group that may be null.
 */
package com.meldatra.ui.createGroup

import com.meldatra.core.entity.kotlin.Group

sealed class CreateGroupResult {
    data class Success(val msg: String, val group: Group?) : CreateGroupResult()
}
