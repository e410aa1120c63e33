/*
 * Sets the connect, read and write timeouts of each call to one shared number of seconds, chosen
 * from the request URL.
 */
package com.meldatra.core.api

import com.meldatra.core.config.Config
import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * 根据 API 路径动态设置超时时间的拦截器
 */
class TimeoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val path = request.url.toString()

        // The first match wins. Matching is case-sensitive over the full URL, query included.
        // Example: a URL containing UploadFile gets 5 * 60 = 300 seconds, and anything unmatched
        // uses Config.CONNECT_TIMEOUT as seconds.
        val timeout = when {
            // 文件上传需要长时间
            path.contains("UploadFile")                             -> 5 * 60

            path.contains("ForwardMessages")                        -> 60

            // 搜索操作使用中等连接超时（60秒）
            path.contains("GetChatSearchResult")                    -> 60

            // 默认使用基础连接超时
            else                                                    -> Config.CONNECT_TIMEOUT
        }

        return chain
            .withWriteTimeout(timeout, TimeUnit.SECONDS)
            .withReadTimeout(timeout, TimeUnit.SECONDS)
            .withConnectTimeout(timeout, TimeUnit.SECONDS)
            .proceed(request)
    }

}
