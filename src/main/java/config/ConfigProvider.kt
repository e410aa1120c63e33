package config

import android.content.Context
import com.meldatra.core.config.AgoraConfig
import com.meldatra.core.config.ApiConfig
import com.meldatra.core.config.ClientConfig
import com.meldatra.core.config.SentryConfig
import java.util.Properties

/**
 * The client's settings, read from the app's asset vchat.properties. Every key can be overridden
 * by a JVM system property vchat.<key> (e.g. -Dvchat.apiUrl=http://127.0.0.1:8080/Api/), which is
 * how runs and tests point the app at another server.
 *
 * Keys: clientId, appName, apiUrl, wsUrl, fileUrl, uploadUrl, appKey, agoraAppId, sentryDsn,
 * sentryEnvironment, dynamicUrl, dynamicUrlBackup, dynamicUrlIv, dynamicUrlKey. The dynamic
 * domain list is fetched only when dynamicUrl is set.
 */
object ConfigProvider {

    private const val FILE_NAME = "vchat.properties"
    private const val OVERRIDE_PREFIX = "vchat."

    @JvmStatic
    fun getConfig(context: Context): ClientConfig {
        val properties = Properties()
        context.assets.open(FILE_NAME).use { properties.load(it) }

        fun value(key: String): String =
            (System.getProperty(OVERRIDE_PREFIX + key) ?: properties.getProperty(key, "")).trim()

        val dynamicUrl = value("dynamicUrl")
        return ClientConfig(
            clientId = value("clientId"),
            appName = value("appName"),
            apiConfig = ApiConfig(
                baseApiUrl = value("apiUrl"),
                webSocketUrl = value("wsUrl"),
                fileServerUrl = value("fileUrl"),
                uploadUrl = value("uploadUrl"),
                appKey = value("appKey"),
                dynamicDomainEnabled = dynamicUrl.isNotEmpty(),
                dynamicDomainUrl = dynamicUrl.ifEmpty { null },
                dynamicDomainUrlBackup = value("dynamicUrlBackup").ifEmpty { null },
                dynamicUrlIv = value("dynamicUrlIv"),
                dynamicUrlKey = value("dynamicUrlKey")
            ),
            agoraConfig = AgoraConfig(appId = value("agoraAppId")),
            sentryConfig = SentryConfig(
                dsn = value("sentryDsn"),
                environment = value("sentryEnvironment")
            )
        )
    }
}
