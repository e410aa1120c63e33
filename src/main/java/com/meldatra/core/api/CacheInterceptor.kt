package com.meldatra.core.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network interceptor for the server-list download: marks successful answers cacheable for five
 * minutes, so repeated domain checks within that time are served from the HTTP cache.
 */
class CacheInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) return response
        return response.newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", "public, max-age=$MAX_AGE_SECONDS")
            .build()
    }

    private companion object {
        const val MAX_AGE_SECONDS = 5 * 60
    }
}
