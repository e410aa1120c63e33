/*
 * Outcome of a delete: the number removed, or an error message.
 */
package com.meldatra.ui.my.chatsetting.broadcast

/**
 * 删除结果
 */
sealed class DeleteResult {
    data class Success(val deletedCount: Int) : DeleteResult()
    data class Error(val message: String) : DeleteResult()
}
