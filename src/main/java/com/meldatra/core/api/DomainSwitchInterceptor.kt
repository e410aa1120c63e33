/*
 * Rewrites where each request goes, using the @Api annotation on the Retrofit interface method
 * that built it. That method is read from the request's Invocation tag. If the annotation or tag
 * is missing, ApiType.API and ServiceType.API are used. NONE and FILE requests, and base URLs that
 * do not parse, go out unchanged. Otherwise scheme, host and port come from the chosen Config URL,
 * and the path is rebuilt unless the service type is NONE.
 */
package com.meldatra.core.api

import com.meldatra.core.config.Config
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation

class DomainSwitchInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        val originalUrl = originalRequest.url

        // 使用 Retrofit 的 Invocation 來獲取 method
        val invocation = originalRequest.tag(Invocation::class.java)
        val method = invocation?.method()
        val apiAnnotation = method?.getAnnotation(Api::class.java)

        val apiType = apiAnnotation?.value ?: ApiType.API
        val serviceType = apiAnnotation?.serviceType ?: ServiceType.API

        // NONE 和 FILE 類型保持原 URL 不變
        if (apiType == ApiType.NONE || apiType == ApiType.FILE) {
            return chain.proceed(originalRequest)
        }

        // 獲取基礎 URL
        val baseUrlString = when (apiType) {
            ApiType.UPLOAD -> Config.UPLOAD_URL
            ApiType.API -> Config.SERVER_URL
            else -> return chain.proceed(originalRequest)
        }

        // The !! throws if the chosen Config URL is null. A non-null string that fails to parse as
        // an HttpUrl falls back to the unchanged request.
        val baseUrl = baseUrlString!!.toHttpUrlOrNull() ?: return chain.proceed(originalRequest)
        
        val newUrl = if (serviceType == ServiceType.NONE) {
            // NONE 類型只替換網域，保持原路徑不變
            // 例如：crash/append2 保持原樣，只替換網域
            originalUrl.newBuilder()
                .scheme(baseUrl.scheme)
                .host(baseUrl.host)
                .port(baseUrl.port)
                .build()
        } else {
            // 其他類型：插入動態路徑部分
            // 提取原始路徑中的相對部分（移除 Git URL 中的基礎路徑）
            val originalPath = originalUrl.encodedPath
            // 清除路徑前後的 /，然後安全地檢查
            val basePath = baseUrl.encodedPath.trimEnd('/')
            
            // 確保只在路徑實際包含基礎路徑時才移除，否則直接使用原路徑
            val relativePath = when {
                // Example: a base URL path of "/gw/" trims to "/gw". An original path of
                // "/gw/user/info" then becomes "user/info", and with ServiceType.API it becomes
                // "/Api/user/info". An empty base path only strips the leading slashes.
                basePath.isEmpty() -> originalPath.trimStart('/')
                originalPath.startsWith(basePath, ignoreCase = true) -> 
                    originalPath.substring(basePath.length).trimStart('/')
                else -> originalPath.trimStart('/')
            }
            
            // 組合新路徑
            val newPath = serviceType.pathPrefix + relativePath
            
            // The query and fragment are copied from originalUrl, so only scheme, host, port and
            // path change.
            originalUrl.newBuilder()
                .scheme(baseUrl.scheme)
                .host(baseUrl.host)
                .port(baseUrl.port)
                .encodedPath(newPath)
                .build()
        }

        val newRequest = originalRequest.newBuilder()
            .url(newUrl)
            .build()

        return chain.proceed(newRequest)
    }
}
