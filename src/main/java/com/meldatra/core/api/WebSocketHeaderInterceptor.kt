/*
 * Sets user agent, language and an Origin header equal to Config.WEB_SOCKET_URL on each request,
 * replacing any same-named headers; unlike HeaderInterceptor, it adds no gateway or app key.
 */
package com.meldatra.core.api

import com.meldatra.core.config.Config
import com.meldatra.core.utils.AppUtils
import okhttp3.Interceptor
import okhttp3.Response

class WebSocketHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("User-agent", AppUtils.getUserAgent())
                .header("X-Lang", AppUtils.getLanguageStringXLang())
                .header("Origin", Config.WEB_SOCKET_URL)
                .build()
        )

}
