/*
 * Searches groups by keyword: each collection of the returned flow builds a fresh request, calls
 * the network service once and emits its single response.
 */
package com.meldatra.core.repository

import com.meldatra.core.entity.kotlin.RequestSearchGroupList
import com.meldatra.core.entity.kotlin.ResponseSearchGroupInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun NetworkRepository.searchGroupList(
    keyword: String
): Flow<ResponseSearchGroupInfo> = flow {
    val requestSearchGroup = RequestSearchGroupList(keyword)
    val result = networkService.searchGroupList(requestSearchGroup)
    emit(result)
}
