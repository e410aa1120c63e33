package com.meldatra.core.call.data.repository

import com.meldatra.core.call.domain.model.CallConfig

internal suspend fun handleChannelJoined(
    repository: CallRepositoryImpl,
    config: CallConfig,
) {
    // Only config.groupId is read here and passed to updateGroupParticipantsInfo.
    repository.updateGroupParticipantsInfo(config.groupId ?: return)
}
