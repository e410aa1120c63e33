/*
 * Searches users by keyword, sending one request per collection of the cold flow and emitting the
 * service's response as its only value.
 */
package com.meldatra.core.repository

import com.meldatra.core.entity.kotlin.RequestSearchUser
import com.meldatra.core.entity.kotlin.ResponseSearchUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun NetworkRepository.searchUser(
    keyword: String
): Flow<ResponseSearchUser> = flow {
    val requestSearchUser = RequestSearchUser(keyword)
    val result = networkService.searchUser(requestSearchUser)
    emit(result)
}
