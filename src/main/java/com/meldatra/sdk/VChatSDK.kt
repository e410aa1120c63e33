package com.meldatra.sdk

import android.content.Context

import com.meldatra.core.config.ClientConfig
import com.meldatra.core.core.VChatCore
import com.meldatra.core.event.CallInfo
import com.meldatra.core.event.LogoutReason
import com.meldatra.core.event.SDKError
import com.meldatra.core.event.VChatEventListener
import com.meldatra.core.event.VChatEventManager
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.di.uiModule

import config.ConfigProvider

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import org.koin.java.KoinJavaComponent

import timber.log.Timber

/**
 * Main entry point for the VChat SDK
 * 
 * This is a facade class that provides a simplified API for the VChat SDK.
 * It encapsulates the initialization, authentication, and call management functionality.
 */
object VChatSDK {
    
    /**
     * Authentication mode for the SDK
     */
    enum class AuthMode {
        INTERNAL,   // Use brand's internal user system
        EXTERNAL    // Use VChat's unified authentication system
    }

    /**
     * SDK features
     */
    enum class Feature {
        GROUP_CALL,
        FILE_SHARING,
        VOICE_MESSAGE,
        SCREEN_SHARING,
        MESSAGE_RECALL,
        MESSAGE_FORWARD,
        MESSAGE_REACTION
    }

    /**
     * Kept so removeEventListener can unregister the listener given to init or setEventListener.
     */
    private var eventListener: VChatEventListener? = null
    
    /**
     * SDK initialization state
     */
    enum class InitState {
        NOT_INITIALIZED,    // SDK not initialized
        BASIC_INITIALIZED,  // Basic SDK initialized, but not authenticated
        AUTHENTICATED       // SDK initialized and user authenticated
    }

    /**
     * Created on first ui() call, which checkInitialized() guards.
     */
    private val uiProvider: VChatUI by lazy { VChatUI() }

    // Current initialization state
    @JvmStatic
    var initState: InitState = InitState.NOT_INITIALIZED
        private set

    // Holds the current authentication mode
    @JvmStatic
    var authMode: AuthMode = AuthMode.INTERNAL
        private set

    /**
     * Check if the SDK has user credentials
     * @return True if the SDK is in the authenticated state
     */
    @JvmStatic
    fun isAuthenticated(): Boolean {
        // Reflects only this object's state; isLoggedIn asks VChatCore instead.
        return initState == InitState.AUTHENTICATED
    }

    /**
     * Set user credentials and mark as authenticated.
     * 
     * @param userId User ID
     * @param userToken User token
     * @throws IllegalStateException if the SDK has not been initialized
     */
    @JvmStatic
    fun setUserCredentials(userId: Long, userToken: String) {
        // Only NOT_INITIALIZED is rejected; when already AUTHENTICATED, the new credentials
        // replace the old ones.
        if (initState == InitState.NOT_INITIALIZED) {
            throw IllegalStateException("VChatSDK not initialized. Call init() first.")
        }
        
        VChatCore.setUserCredentials(userId, userToken)
        initState = InitState.AUTHENTICATED
        
        timber.log.Timber.d("VChatSDK authenticated with userId: $userId")
    }
    
    /**
     * Checks if the SDK has been basically initialized
     * @return true if basically initialized or authenticated, false otherwise
     */
    @JvmStatic
    fun isInitialized(): Boolean {
        // Based on initState, unlike isCoreInitialized and checkInitialized, which ask VChatCore.
        return initState != InitState.NOT_INITIALIZED
    }
    
    /**
     * Get the application context used to initialize the SDK
     * This is useful for components that need the application context
     * 
     * @return The application context
     * @throws IllegalStateException if the SDK has not been initialized
     */
    fun getContext(): Context {
        checkInitialized()
        return VChatCore.context
    }

    /**
     * Get the current authentication token
     * 
     * @return The authentication token
     * @throws IllegalStateException if the SDK has not been initialized
     */
    fun getToken(): String {
        checkInitialized()
        return VChatCore.token
    }

    /**
     * Get the current user ID
     * 
     * @return The user ID
     * @throws IllegalStateException if the SDK has not been initialized
     */
    fun getUserId(): Long {
        checkInitialized()
        return VChatCore.userId
    }
    
    /**
     * Check if the underlying VChatCore has been initialized
     * @return True if the core has been initialized
     */
    fun isCoreInitialized(): Boolean {
        return VChatCore.isInitialized()
    }
    
    /**
     * Check if a user is logged in
     * @return True if a user is logged in
     */
    fun isLoggedIn(): Boolean {
        return VChatCore.isLoggedIn()
    }

    /**
     * Initialize the VChat SDK with a compile-time configuration
     * 
     * @param context Application context
     * @param isDebug Whether the app is in debug mode
     * @param authMode The authentication mode to use (INTERNAL or EXTERNAL)
     * @param eventListener Optional event listener for SDK events
     */
    @JvmStatic
    @JvmOverloads
    fun init(
        context: Context,
        isDebug: Boolean = false,
        authMode: AuthMode = AuthMode.INTERNAL,
        eventListener: VChatEventListener? = null
    ) {
        // A repeated call changes nothing: the new authMode and listener are not applied.
        if (initState != InitState.NOT_INITIALIZED) {
            Timber.w("VChatSDK already initialized with state: $initState")
            return
        }
        
        this.authMode = authMode
        this.eventListener = eventListener
        
        // Register the event listener if provided
        eventListener?.let { VChatEventManager.registerListener(it) }
        
        // Get the compile-time configuration
        val config = ConfigProvider.getConfig(context)
        
        // Initialize VChatCore with the configuration
        VChatCore.init(context, config, isDebug, listOf(uiModule))
        
        // Set the authentication mode in VChatCore
        val coreAuthMode = when (authMode) {
            AuthMode.INTERNAL -> VChatCore.AuthMode.INTERNAL
            AuthMode.EXTERNAL -> VChatCore.AuthMode.EXTERNAL
        }
        // Must precede initializeComponents, which finishes core setup using the mode set here.
        VChatCore.setAuthMode(coreAuthMode)
        
        // Set before initializeComponents runs, so any later init() call returns early from that
        // point on.
        initState = InitState.BASIC_INITIALIZED
        
        // Now that mode is set, finish the core initialization
        VChatCore.initializeComponents()
        
        Timber.d("VChatSDK basic initialization completed for brand: ${config.clientId}")
    }
    
    /**
     * Initialize the VChat SDK with a client ID
     * 
     * Dynamic configuration is no longer supported; use the
     * init(context, isDebug) method instead.
     * 
     * @param context Application context
     * @param clientId Client ID (ignored)
     * @param userId User ID (ignored)
     * @param userToken User token (ignored)
     */
    @JvmStatic
    @JvmOverloads
    fun init(
        context: Context,
        clientId: String,
        userId: Long? = null,
        userToken: String? = null
    ) {
        // Returns quietly when the core is already up; otherwise this overload always throws and
        // never reads clientId, userId or userToken.
        if (VChatCore.isInitialized()) {
            Timber.w("VChatSDK already initialized")
            return
        }
        
        // We don't actually use the clientId parameter as it's determined at compile time
        // But we'll throw an exception to ensure developers update their code
        throw UnsupportedOperationException(
            "Dynamic configuration is no longer supported. " +
            "Please use the new init(Context, Boolean) method with compile-time configuration."
        )
    }

    /**
     * Initialize VChatSDK with custom configuration
     */
    @JvmStatic
    internal fun initWithConfig(
        context: Context,
        config: ClientConfig,
        isDebug: Boolean = false
    ) {
        // initState and authMode are left unchanged, so isInitialized() and setUserCredentials
        // still see NOT_INITIALIZED while checks that go through checkInitialized() pass.
        if (VChatCore.isInitialized()) {
            Timber.w("VChatSDK already initialized")
            return
        }
        
        // Initialize VChatCore with our custom config
        VChatCore.init(context, config, isDebug, listOf(uiModule))
        
        Timber.d("VChatSDK initialized with custom config for brand: ${config.clientId}")
    }

    /**
     * Get VChat SDK version name
     *
     * @return Version name string (e.g. "1.0.0")
     */
    fun getVersion(): String {
        return "1.0.0"
    }

    /**
     * Get VChat SDK version code
     *
     * @return Version code
     */
    fun getVersionCode(): Int {
        return 1
    }

    /**
     * Get the current client ID
     * 
     * @return The client ID configured for this SDK instance
     * @throws IllegalStateException if SDK has not been initialized
     */
    val clientId: String
        get() {
            checkInitialized()
            return VChatCore.clientConfig.clientId
        }
    
    /**
     * Get the UI provider for SDK user interface customization
     * 
     * @return UI provider instance
     * @throws IllegalStateException if SDK has not been initialized
     */
    fun ui(): VChatUI {
        checkInitialized()
        return uiProvider
    }

    /**
     * Login with SSO token (for external authentication mode)
     * 
     * @param ssoToken SSO token obtained from the client's authentication system
     * @param onSuccess Callback on successful login
     * @param onError Callback on login error
     */
    @JvmStatic
    fun login(
        ssoToken: String,
        onSuccess: (Long) -> Unit,
        onError: (SDKError) -> Unit
    ) {
        // Checks the mode stored in VChatCore, not this object's authMode, so a mode set through
        // initWithConfig or directly on VChatCore decides here.
        if (VChatCore.authMode != VChatCore.AuthMode.EXTERNAL) {
            onError(SDKError(-1, "This login method is only for external authentication mode", isRecoverable = false))
            return
        }
        
        // Resolved on the caller's thread before the coroutine starts.
        val networkRepository: NetworkRepository = KoinJavaComponent.get(NetworkRepository::class.java)
        
        // Execute SSO login in coroutine
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Every accepted emission of the login flow sets credentials and calls onSuccess
                // again on the main thread, so a multi-value flow invokes onSuccess more than once.
                // A refused answer goes to onError with the server's code and message.
                networkRepository.ssoLogin(ssoToken).collect { loginData ->
                    withContext(Dispatchers.Main) {
                        if (!loginData.isSuccess()) {
                            onError(SDKError(loginData.code, loginData.msg ?: "SSO login refused", isRecoverable = false))
                            return@withContext
                        }
                        // Use SSO returned token for user authentication
                        val userId = loginData.uid.toLong()
                        // A null token is stored as an empty string, and the state still becomes
                        // AUTHENTICATED.
                        VChatCore.setUserCredentials(userId, loginData.token ?: "")
                        initState = InitState.AUTHENTICATED
                        
                        onSuccess(userId)
                    }
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    // Code -1 is also used for the wrong-mode error; isRecoverable true here
                    // versus false there tells them apart.
                    val error = SDKError(
                        code = -1,
                        message = e.message ?: "Network error",
                        throwable = e,
                        isRecoverable = true
                    )
                    VChatCore.reportError(error)
                    onError(error)
                }
            }
        }
    }
    
    /**
     * Logout the current user
     */
    @JvmStatic
    fun logout() {
        VChatCore.logout(LogoutReason.USER_LOGOUT, true)
        // Runs unconditionally, so calling it before init() leaves the state at BASIC_INITIALIZED
        // and a later init() returns early.
        initState = InitState.BASIC_INITIALIZED
        Timber.d("User logged out")
    }
    
    /**
     * Set event listener for SDK events
     * 
     * @param listener The event listener to register
     */
    @JvmStatic
    fun setEventListener(listener: VChatEventListener) {
        // Only the latest listener is remembered; a listener registered earlier stays with
        // VChatEventManager, and removeEventListener cannot reach it.
        this.eventListener = listener
        VChatEventManager.registerListener(listener)
        Timber.d("Event listener registered")
    }
    
    /**
     * Remove the current event listener
     */
    @JvmStatic
    fun removeEventListener() {
        eventListener?.let { VChatEventManager.unregisterListener(it) }
        this.eventListener = null
        Timber.d("Event listener removed")
    }
    
    /**
     * Notify the SDK of an incoming call
     * 
     * @param callInfo Information about the incoming call
     */
    @JvmStatic
    fun notifyIncomingCall(callInfo: CallInfo) {
        checkInitialized()
        Timber.d("Notifying incoming call: callId=${callInfo.callId}")
        VChatCore.notifyIncomingCall(callInfo)
    }
    
    /**
     * Update device push notification token
     * 
     * @param token Device push token
     * @return Flow of update success status
     */
    @JvmStatic
    fun updateDeviceToken(token: String): Flow<Boolean> = flow {
        // Runs when the flow is collected, not when updateDeviceToken is called, so the
        // IllegalStateException reaches the collector.
        checkInitialized()
        // Only the first 10 characters of the token are logged.
        Timber.d("Updating device token: ${token.take(10)}...")
        
        val pushTokenManager = VChatCore.deviceTokenManager
        emit(pushTokenManager.updateDeviceToken(token))
    }
    
    /**
     * Retry a pending device token update
     */
    @JvmStatic
    fun retryPendingDeviceTokenUpdate() {
        // Before core init this is a silent no-op, not an error.
        if (!isCoreInitialized()) {
            return
        }
        VChatCore.deviceTokenManager.retryPendingUpdate()
    }
    
    /**
     * Check if there's a pending device token update
     * 
     * @return true if there's a pending update, false otherwise
     */
    @JvmStatic
    fun hasPendingDeviceTokenUpdate(): Boolean {
        if (!isCoreInitialized()) {
            return false
        }
        return VChatCore.deviceTokenManager.hasPendingUpdate()
    }
    
    /**
     * Set user information
     * 
     * @param userId User ID
     * @param userToken User token
     */
    fun setUserInfo(userId: Long, userToken: String) {
        // Same checks and IllegalStateException as setUserCredentials.
        setUserCredentials(userId, userToken)
    }


    /**
     * Release SDK resources
     */
    fun release() {
        // initState is reset, so init() can start the SDK again after this call.
        VChatCore.release()
        initState = InitState.NOT_INITIALIZED
    }

    /**
     * Check if the SDK has been initialized and throw an exception if not
     * 
     * @throws IllegalStateException if the SDK has not been initialized
     */
    private fun checkInitialized() {
        // Checks VChatCore rather than initState, so this passes after initWithConfig even though
        // initState is NOT_INITIALIZED.
        if (!VChatCore.isInitialized()) {
            throw IllegalStateException("VChatSDK not initialized. Please call VChatSDK.init() first.")
        }
    }

}
