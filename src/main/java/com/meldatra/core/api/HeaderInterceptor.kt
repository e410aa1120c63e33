/*
 * Adds user agent, language, a gateway header equal to Config.SERVER_URL and the app key from
 * VChatCore's client config to each request; header() replaces any header already set under the
 * same name.
 */
package com.meldatra.core.api

import com.meldatra.core.config.Config
import com.meldatra.core.core.VChatCore
import com.meldatra.core.utils.AppUtils
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("User-agent", AppUtils.getUserAgent())
                .header("X-Lang", AppUtils.getLanguageStringXLang())
                .header("X-Gateway", Config.SERVER_URL)
                .header("App-Key", VChatCore.clientConfig.apiConfig.appKey)
                .build()
        )

}
