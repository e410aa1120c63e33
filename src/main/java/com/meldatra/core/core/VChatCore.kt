package com.meldatra.core.core

import android.content.Context
import android.content.res.Resources
import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.call.domain.model.CallConfig
import com.meldatra.core.call.domain.repository.CallRepository
import com.meldatra.core.config.ApiConfig
import com.meldatra.core.config.ClientConfig
import com.meldatra.core.config.Config
import com.meldatra.core.event.CallInfo
import com.meldatra.core.event.LogoutReason
import com.meldatra.core.event.SDKError
import com.meldatra.core.event.VChatEventManager
import com.meldatra.core.push.DeviceTokenManager
import com.meldatra.core.repository.BlacklistCacheRepository
import com.meldatra.core.repository.ChatRepository
import com.meldatra.core.repository.CollectCacheRepository
import com.meldatra.core.repository.EmojiRepository
import com.meldatra.core.repository.FriendApplicationCacheRepository
import com.meldatra.core.repository.FriendRepository
import com.meldatra.core.repository.GroupInfoCacheRepository
import com.meldatra.core.repository.MyGroupListCacheRepository
import com.meldatra.core.repository.MyProfileCacheRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.repository.StickerCacheRepository
import com.meldatra.core.repository.TagCacheRepository
import com.meldatra.core.repository.UserInfoCacheRepository
import com.meldatra.core.upload.FileUploadManager
import com.meldatra.core.utils.AppUtils
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.utils.SentryUtils
import com.meldatra.core.websocket.WebSocketHelper
import com.meldatra.ui.call.service.CallForegroundService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.core.module.Module
import org.koin.dsl.module
import timber.log.Timber

/**
 * The chat core: one process-wide instance (the companion) that holds the app context, the client
 * configuration and the login, starts Koin, and runs the login and logout steps of this package.
 * Callers reach the same instance as VChatCore.x, VChatCore.instance / session / core / userStore /
 * accountManager / getInstance(), and VChatCore.Companion.
 *
 * The login is kept in CacheUtils: "token" and "id" (strings) and "isLogin".
 */
class VChatCore private constructor() {

    /** INTERNAL: the app's own login screens; EXTERNAL: the host signs in through SSO (VChatSDK.login). */
    enum class AuthMode {
        INTERNAL,
        EXTERNAL
    }

    companion object {

        @JvmField
        val instance: Companion = this

        val session: Companion get() = this
        val core: Companion get() = this
        val userStore: Companion get() = this
        val accountManager: Companion get() = this

        @JvmStatic
        fun getInstance(): Companion = this

        private var appContext: Context? = null

        @Volatile
        private var initialized = false

        /** Steps that outlive the screen that started them (login services, logout). */
        private val coreScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /** The running logout, so a caller can wait for its cleanup. */
        internal var logoutJob: Job? = null
            private set

        lateinit var clientConfig: ClientConfig
            private set

        var authMode: AuthMode = AuthMode.INTERNAL
            private set

        /** The last auth state reported by a response: 0 fine, 2 token invalid or expired. */
        var authState: Int = 0
            private set

        // ------------------------------------------------------------------ lifecycle

        /**
         * Sets Config's addresses from [config], then starts Koin with the config module, the core
         * modules and [modules]. A second call changes nothing.
         */
        @JvmStatic
        fun init(context: Context, config: ClientConfig, isDebug: Boolean, modules: List<Module>) {
            if (initialized) {
                Timber.w("VChatCore already initialized")
                return
            }
            appContext = context.applicationContext ?: context
            clientConfig = config
            Config.DEBUG = isDebug
            if (isDebug && Timber.treeCount == 0) {
                Timber.plant(Timber.DebugTree())
            }
            applyApiConfig(config.apiConfig)
            SentryUtils.init(appContext!!, config.sentryConfig)
            startKoin(KoinStartAction(isDebug, module(moduleDeclaration = ClientConfigModule(config)), modules))
            initialized = true
            VChatEventManager.notifySDKInitialized()
        }

        private fun applyApiConfig(api: ApiConfig) {
            Config.SERVER_URL = api.baseApiUrl
            Config.UPLOAD_URL = api.uploadUrl
            Config.WEB_SOCKET_URL = api.webSocketUrl
            Config.FILE_URL_CACHE = api.fileServerUrl
            Config.API_ENDPOINTS = api.apiEndpoints.toTypedArray()
            Config.UPLOAD_ENDPOINTS = api.uploadEndpoints.toTypedArray()
            Config.FILE_ENDPOINTS = api.fileEndpoints.toTypedArray()
            Config.WS_ENDPOINTS = api.wsEndpoints.toTypedArray()
            // DynamicDomainUtils probes WEBSOCKET_ENDPOINTS.
            Config.WEBSOCKET_ENDPOINTS = api.wsEndpoints.toTypedArray()
            Config.DYNAMIC_URL_IV = api.dynamicUrlIv ?: ""
            Config.DYNAMIC_URL_KEY = api.dynamicUrlKey ?: ""
            if (api.dynamicDomainEnabled) {
                Config.DYNAMIC_URL_SOURCE = api.dynamicDomainUrl ?: ""
                Config.DYNAMIC_URL_SOURCE_BACKUP = listOfNotNull(api.dynamicDomainUrlBackup).toTypedArray()
            }
        }

        /**
         * Finishes setup once the auth mode is set: a user still logged in from an earlier run gets
         * the login services, otherwise only the upload manager starts.
         */
        @JvmStatic
        fun initializeComponents() {
            coreScope.launch {
                if (isLoggedIn()) {
                    UserServicesInit(currentUserId()).run()
                } else {
                    FileUploadInitTask().run()
                }
            }
        }

        @JvmStatic
        fun isInitialized(): Boolean = initialized

        @JvmStatic
        fun setAuthMode(mode: AuthMode) {
            authMode = mode
        }

        /** Stops Koin; init may run again afterwards. */
        @JvmStatic
        fun release() {
            if (!initialized) return
            stopKoin()
            initialized = false
        }

        // ------------------------------------------------------------------ context

        @JvmStatic
        fun getContext(): Context =
            appContext ?: throw IllegalStateException("VChatCore not initialized. Call VChatSDK.init() first.")

        val context: Context
            @JvmName("contextValue") get() = getContext()

        fun context(): Context = getContext()

        fun appContext(): Context = getContext()

        @JvmStatic
        fun getAppContext(): Context? = appContext

        val resources: Resources get() = getContext().resources

        // ------------------------------------------------------------------ user and session

        @JvmStatic
        fun currentUserId(): Long = CacheUtils.getUserId()

        @JvmStatic
        fun getCurrentUserId(): Long = currentUserId()

        @JvmStatic
        fun getUserId(): Long = currentUserId()

        @JvmStatic
        fun getOwnerId(): Long = currentUserId()

        val userId: Long
            @JvmName("userIdValue") get() = currentUserId()

        val token: String get() = CacheUtils.getString(Config.TOKEN)

        @JvmStatic
        fun isLoggedIn(): Boolean =
            initialized && CacheUtils.getBoolean(Config.IS_LOGIN) && token.isNotEmpty() && currentUserId() > 0

        /** Stores the login the host got (SSO) and starts the user's services. */
        @JvmStatic
        fun setUserCredentials(userId: Long, token: String) {
            CacheUtils.putString(Config.TOKEN, token)
            CacheUtils.putString(Config.ID, userId.toString())
            CacheUtils.putBoolean(Config.IS_LOGIN, true)
            onLoggedIn(userId)
        }

        /** After registration: the same as a login with the new account. */
        @JvmStatic
        fun setLoginInfo(userId: Long, token: String) = setUserCredentials(userId, token)

        /** After the login screen stored the login. */
        @JvmStatic
        fun onLoginSuccess(userId: Long, token: String) = setUserCredentials(userId, token)

        private fun onLoggedIn(userId: Long) {
            authState = 0
            VChatEventManager.notifyAuthSuccess(userId)
            coreScope.launch { UserServicesInit(userId).run() }
        }

        /** A response reported the login state; code 2 (token invalid or expired) is told to listeners. */
        @JvmStatic
        fun setAuthState(code: Int, message: String?) {
            authState = code
            if (code == Config.NET_TOKEN_FAILED) {
                VChatEventManager.notifyTokenExpired(code, message)
            }
        }

        /** The server refused an action the account may not do (code 9). */
        @JvmStatic
        fun showRestricted(message: String?) {
            AppUtils.showToastMessage(message)
            VChatEventManager.notifyUpgradeRequired(message)
        }

        // ------------------------------------------------------------------ logout

        /** TokenExpiredHintFragment's form: the reason as its code, with a note for the log. */
        @JvmStatic
        fun logout(code: Int, message: String) {
            Timber.d("logout: code=$code, $message")
            logout(LogoutReason.fromCode(code), false)
        }

        /**
         * Logs the user out: with [trigger], first tells the server (Logout); then clears every
         * user cache, ends a call, resets uploads, the device token and the friend cache, forgets
         * the login and tells listeners. Runs in the background; [logoutJob] is the running one.
         */
        @JvmStatic
        fun logout(reason: LogoutReason, trigger: Boolean) {
            if (!initialized) return
            logoutJob = coreScope.launch {
                if (trigger) {
                    LogoutApiCall().run()
                }
                logoutStep("chat") { ChatCacheLogout().run() }
                logoutStep("blacklist") { BlacklistCacheLogout().run() }
                logoutStep("collect") { CollectCacheLogout().run() }
                logoutStep("friendApplication") { FriendApplicationCacheLogout().run() }
                logoutStep("groupInfo") { GroupInfoCacheLogout().run() }
                logoutStep("myGroupList") { MyGroupListCacheLogout().run() }
                logoutStep("myProfile") { MyProfileCacheLogout().run() }
                logoutStep("sticker") { StickerCacheLogout().run() }
                logoutStep("tag") { TagCacheLogout().run() }
                logoutStep("userInfo") { UserInfoCacheLogout().run() }
                logoutStep("call") {
                    CallTerminationOnLogout(koinGet<CallRepository>()).run()
                        .onFailure { Timber.w(it, "No call ended on logout") }
                }
                logoutStep("upload") { getFileUploadManager().onLogout() }
                logoutStep("deviceToken") { deviceTokenManager.onLogout() }
                logoutStep("friendCache") { getFriendCacheService().reset() }
                CacheUtils.putString(Config.TOKEN, "")
                CacheUtils.putString(Config.ID, "")
                CacheUtils.putBoolean(Config.IS_LOGIN, false)
                CacheUtils.putObject(null, Config.SP_USER_INFO, null)
                // with the login gone, init() only closes the socket the server knows as this user's
                logoutStep("websocket") { koinGet<WebSocketHelper>().init() }
                VChatEventManager.notifyLogout(reason)
                Timber.d("Logout completed: $reason")
            }
        }

        /** One cleanup step: a failure is logged and the next step still runs. */
        private suspend fun logoutStep(name: String, step: suspend () -> Unit) {
            try {
                step()
            } catch (e: Exception) {
                Timber.e(e, "Logout step $name failed")
            }
        }

        // ------------------------------------------------------------------ events

        /** A call announced by push: listeners hear of it and the incoming-call screen opens. */
        @JvmStatic
        fun notifyIncomingCall(callInfo: CallInfo) {
            VChatEventManager.notifyIncomingCall(callInfo)
            val config = CallConfig(
                callType = callInfo.callType,
                sessionId = callInfo.chatSessionId,
                targetUserId = callInfo.callerId,
                groupId = callInfo.groupId,
                targetName = callInfo.callerName ?: callInfo.groupName ?: "",
                targetAvatar = callInfo.callerAvatar,
                token = callInfo.token,
                channelName = callInfo.channelName,
                expireTime = callInfo.tokenExpiredTime,
                isIncoming = true
            )
            CallForegroundService.startIncomingCall(getContext(), config, true)
        }

        @JvmStatic
        fun reportError(error: SDKError) = VChatEventManager.notifySDKError(error)

        // ------------------------------------------------------------------ services

        private inline fun <reified T : Any> koinGet(): T = GlobalContext.get().get()

        /** The Flow-based REST repository. */
        @JvmStatic
        fun getApiService(): NetworkRepository = koinGet()

        @JvmStatic
        fun getFileUploadManager(): FileUploadManager = koinGet()

        @JvmStatic
        fun getFriendCacheService(): FriendCacheService = koinGet()

        @JvmStatic
        fun getFriendRepository(): FriendRepository = koinGet()

        @JvmStatic
        fun getFriendManager(): FriendRepository = getFriendRepository()

        /** Reloads the friend list in the background, from the server when [isLoadNewFriend]. */
        @JvmStatic
        fun getFriendList(userId: Long, isLoadNewFriend: Boolean) =
            getFriendRepository().getFriendList(userId, isLoadNewFriend)

        /** The emoji and sticker-set cache, loaded once after login. */
        @JvmStatic
        fun getCacheManager(): EmojiRepository = koinGet()

        /** The user's live services: the chat connection, started after login. */
        @JvmStatic
        fun getUserServices(): WebSocketHelper = getWebSocketManager()

        @JvmStatic
        fun getWebSocketManager(): WebSocketHelper = koinGet()

        val deviceTokenManager: DeviceTokenManager get() = koinGet()

        @JvmStatic
        fun getChatRepository(): ChatRepository = koinGet()

        @JvmStatic
        fun getBlacklistCacheRepository(): BlacklistCacheRepository = koinGet()

        @JvmStatic
        fun getCollectCacheRepository(): CollectCacheRepository = koinGet()

        @JvmStatic
        fun getFriendApplicationCacheRepository(): FriendApplicationCacheRepository = koinGet()

        @JvmStatic
        fun getGroupInfoCacheRepository(): GroupInfoCacheRepository = koinGet()

        @JvmStatic
        fun getMyGroupListCacheRepository(): MyGroupListCacheRepository = koinGet()

        @JvmStatic
        fun getMyProfileCacheRepository(): MyProfileCacheRepository = koinGet()

        @JvmStatic
        fun getStickerCacheRepository(): StickerCacheRepository = koinGet()

        @JvmStatic
        fun getTagCacheRepository(): TagCacheRepository = koinGet()

        @JvmStatic
        fun getUserInfoCacheRepository(): UserInfoCacheRepository = koinGet()
    }
}
