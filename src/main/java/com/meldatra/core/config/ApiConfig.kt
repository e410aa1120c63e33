/*
 * Immutable set of API, socket, file and upload addresses, plus an app key and optional
 * dynamic-domain settings.
 */
package com.meldatra.core.config

data class ApiConfig(
    val baseApiUrl: String,
    val webSocketUrl: String,
    val fileServerUrl: String,
    val uploadUrl: String,
    val appKey: String,
    val apiEndpoints: List<String> = emptyList(),
    val wsEndpoints: List<String> = emptyList(),
    val fileEndpoints: List<String> = emptyList(),
    val uploadEndpoints: List<String> = emptyList(),
    val dynamicDomainEnabled: Boolean = false,
    val dynamicDomainUrl: String? = null,
    val dynamicDomainUrlBackup: String? = null,
    val dynamicUrlIv: String? = null,
    val dynamicUrlKey: String? = null
)
