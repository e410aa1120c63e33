/*
 * Passes groupId and uid to repository.handleUserJoined, and returns without doing anything when
 * config.groupId is null.
 */
package com.meldatra.core.call.data.repository

import com.meldatra.core.call.domain.model.CallConfig

internal suspend fun handleUserJoined(
    repository: CallRepositoryImpl,
    config: CallConfig,
    uid: Int,
) {
    repository.handleUserJoined(config.groupId ?: return, uid)
}
