/*
 * Brings stored sessions in line with a new list: it upserts the given sessions, then calls
 * markDeleteSessionsNotIn with newSessionKeys and the owner.
 */
package com.meldatra.core.repository

import com.meldatra.core.entity.kotlin.MessageSession

internal suspend fun syncSessionList(
    repository: MessageSessionRepository,
    messageSessionList: List<MessageSession>,
    newSessionKeys: List<String>
){
    repository.upsertAll(messageSessionList)
    repository.markDeleteSessionsNotIn(newSessionKeys, repository.ownerId)
}
