/*
 * Adds Flow operators for API requests, plus a runtime annotation that tags functions with a
 * service type and an ApiType. handleApiResponse turns transport errors into NetworkException and
 * fails the flow on special response codes after updating auth or restriction state.
 * retryOnCertainErrors backs off between attempts and refreshes the server domain list before each
 * retry. The retry path may write a faster API or upload domain into CacheUtils and into
 * Config.SERVER_URL or Config.UPLOAD_URL, which is the shared state that later requests read as
 * their base URL.
 */
package com.meldatra.core.api

import android.text.TextUtils
import com.google.gson.Gson
import com.meldatra.core.config.Config
import com.meldatra.core.core.VChatCore
import com.meldatra.core.entity.kotlin.BaseResponseData
import com.meldatra.core.entity.kotlin.ResponseServerUrlList
import com.meldatra.core.utils.AppUtils
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.DynamicDomainUtils
import com.meldatra.sdk.StringResources
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.IOException
import java.net.ConnectException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.retryWhen
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.rx3.await
import timber.log.Timber

/**
 * Runtime retention keeps the annotation readable by reflection. The defaults select ApiType.API
 * on ServiceType.API.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Api(
    val serviceType: ServiceType = ServiceType.API,
    val value: ApiType = ApiType.API,
)

/**
 * Flow 結果映射函式
 * 統一處理 Flow 結果：拋出錯誤或處理特殊狀態碼
 */
fun <T : BaseResponseData> Flow<T>.handleApiResponse(): Flow<T> {
    /**
     * catch sits before transform, so it sees only upstream request errors. The
     * TokenInvalidException and UpgradeRequiredException thrown in transform pass through it to
     * the collector.
     */
    return this
        .catch { throwable ->
            handleNetworkException(throwable)
        }
        .transform { response ->
            when (response.code) {
                // Code 2 sets auth state 2 and fails the flow instead of emitting. Only in
                // INTERNAL auth mode are the cached login flag, token and id cleared and freezeTip
                // set.
                2 -> {
                    Timber.w("Token無效或已過期: ${response.msg}")
                    VChatCore.setAuthState(2, response.msg)
                    if (VChatCore.authMode == VChatCore.AuthMode.INTERNAL) {
                        CacheUtils.putBoolean("freezeTip", true)
                        CacheUtils.putBoolean("isLogin", false)
                        CacheUtils.putString("token", "")
                        CacheUtils.putString("id", "")
                    }
                    throw TokenInvalidException(response.msg ?: "Token無效或已過期")
                }
                
                // Code 9 shows the restriction through VChatCore before failing, so the collector
                // receives only the exception.
                9 -> {
                    Timber.w("受限操作: ${response.msg}")
                    // 直接在這裡處理
                    VChatCore.showRestricted(response.msg)
                    throw UpgradeRequiredException(response.msg ?: "此功能需要升級帳號")
                }
                
                else -> {
                    // 其他情況正常發送
                    emit(response)
                }
            }
        }
}

/**
 * 統一處理網路相關例外
 */
private fun handleNetworkException(throwable: Throwable): Nothing {
    // 判斷是否是網路錯誤
    val isNetworkError = when (throwable) {
        is UnknownHostException,          // DNS 解析失敗
        is SocketTimeoutException,        // 連線逾時
        is ConnectException,              // 無法連接伺服器
        is SocketException,               // Socket 相關錯誤
        is SSLHandshakeException,         // SSL 握手失敗
        is IOException -> true            // 其他 IO 錯誤
        
        else -> false
    }
    
    Timber.d(throwable, "API Error: ${throwable.message}")
    
    // Every listed type derives from IOException, so any IOException becomes a NetworkException
    // with a localized message and the original as its cause. Any other throwable is rethrown
    // unchanged. The Nothing return type means catch never emits a replacement value.
    if (isNetworkError) {
        // 使用 sdk string resource
        val message = VChatCore.getContext().getString(StringResources.error_network_unstable)
        throw NetworkException(message, throwable)
    } else {
        // 其他錯誤直接向上拋
        throw throwable
    }
}

/**
 * The predicate never checks the throwable's type, so every failure is retried up to maxRetries
 * times; after that the last error is rethrown.
 */
fun <T> Flow<T>.retryOnCertainErrors(maxRetries: Int = 3, type: ApiType = ApiType.API): Flow<T> = 
    retryWhen { throwable, attempt ->
        if (attempt < maxRetries) {
            // 指數退避，但最多等待 4 秒
            val delayMs = ((1 shl attempt.toInt()) * 1000L).coerceAtMost(4000L)
            // With the default maxRetries of 3, attempts 0, 1 and 2 wait 1000, 2000 and 4000 ms.
            // The 4000 ms cap binds only from attempt 3 on, which needs a larger maxRetries.
            timber.log.Timber.d("Retry attempt $attempt, waiting ${delayMs}ms before retry")
            delay(delayMs)
            
            // 每次重試前都嘗試從 Git URL 獲取最新配置（所有重試都需要，不限於網域切換錯誤）
            try {
                val jsonString = DynamicDomainUtils.getServerUrlList()
                    .subscribeOn(Schedulers.io())
                    .await()
                // A null or empty fetch result keeps the previously cached list, and the probe
                // below uses whatever is cached.
                if (!jsonString.isNullOrEmpty()) {
                    DynamicDomainUtils.saveServerUrlJson(jsonString)
                }
                
                // 根據 API 類型選擇最快的網域進行切換優化
                val cachedJson = DynamicDomainUtils.getServerUrlListJson()
                // UPLOAD retries probe only fileUploadEndpoints and may replace Config.UPLOAD_URL.
                // Every other type probes apiEndpoints and may replace Config.SERVER_URL. With no
                // cached JSON, the probe receives null endpoints.
                when (type) {
                    ApiType.UPLOAD -> {
                        val uploadEndpoints = cachedJson?.let {
                            Gson().fromJson(it, ResponseServerUrlList::class.java).fileUploadEndpoints
                        }
                        val fastestUpload = DynamicDomainUtils.getFastestUploadDomain(uploadEndpoints).await()
                        // Saves only when a domain came back and it differs from the current URL.
                        if (!fastestUpload.isNullOrEmpty() && fastestUpload != Config.UPLOAD_URL) {
                            saveUploadDomain(fastestUpload)
                        }
                    }
                    ApiType.API, ApiType.FILE, ApiType.NONE -> {
                        val apiEndpoints = cachedJson?.let {
                            Gson().fromJson(it, ResponseServerUrlList::class.java).apiEndpoints
                        }
                        val fastestApi = DynamicDomainUtils.getFastestApiDomain(apiEndpoints).await()
                        if (!fastestApi.isNullOrEmpty() && fastestApi != Config.SERVER_URL) {
                            saveApiDomain(fastestApi)
                        }
                    }
                }
            } catch (e: Exception) {
                // 從 git 獲取/應用網域更新失敗，靜默接受失敗
                timber.log.Timber.d("Failed to get domains from git message:${e.message ?: ""}")
            }
            // A failed domain refresh never blocks the retry: returning true re-runs the upstream
            // either way.
            true
        } else {
            // Once attempt reaches maxRetries, the collector receives the original request error,
            // not a domain error.
            throw throwable
        }
    }

private fun saveApiDomain(host: String) {
    timber.log.Timber.d("saveApiDomain: %s", host)
    if (!TextUtils.isEmpty(host)) {
        // Adds a trailing slash when missing, so abc becomes abc/ and abc/ stays as is. Config is
        // then reloaded through AppUtils rather than set from newUrl directly.
        val newUrl = if (!host.endsWith("/")) "$host/" else host
        CacheUtils.putString("SERVER_URL_STRING", newUrl)
        Config.SERVER_URL = AppUtils.getServerUrl()
    }
}

private fun saveUploadDomain(host: String) {
    Timber.d("saveUploadDomain: %s", host)
    if (!TextUtils.isEmpty(host)) {
        val newUrl = if (!host.endsWith("/")) "$host/" else host
        // Same normalization as for the API domain, stored under the upload key and reloaded
        // through AppUtils.getUploadUrl.
        CacheUtils.putString("UPLOAD_URL_STRING", newUrl)
        Config.UPLOAD_URL = AppUtils.getUploadUrl()
    }
}
