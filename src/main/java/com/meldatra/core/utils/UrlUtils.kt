package com.meldatra.core.utils

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * File addresses follow the current file domain: a URL the server stored under one file host is
 * rewritten to the host in use now (AppUtils.getFileUrl(), which a domain switch updates). A path
 * without a host is placed under that host; other URLs (content://, file://) stay as they are.
 */
object UrlUtils {

    @JvmStatic
    fun getUrlWithCacheHost(url: String?): String {
        if (url.isNullOrEmpty()) return ""
        val host = AppUtils.getFileUrl().toHttpUrlOrNull() ?: return url
        val parsed = url.toHttpUrlOrNull()
            ?: return if (url.contains("://")) url else host.resolve(url.trimStart('/'))?.toString() ?: url
        return parsed.newBuilder().scheme(host.scheme).host(host.host).port(host.port).build().toString()
    }

    @JvmStatic
    fun changeFileDomain(url: String?): String = getUrlWithCacheHost(url)
}

fun String?.getUrlWithCacheHost(): String = UrlUtils.getUrlWithCacheHost(this)
