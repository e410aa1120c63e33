package com.meldatra.core.push

import com.meldatra.core.preferences.PreferencesManager
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.repository.NetworkStateRepository
import kotlin.math.pow
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Device Token Manager with retry and state management.
 *
 * Features:
 * - Retry with exponential backoff (up to 10 attempts)
 * - Persistent state across app restarts
 * - Observable state
 * - Automatic retry when the network becomes available
 */
public class DeviceTokenManager(
    private val preferences: PreferencesManager,
    private val networkRepository: NetworkRepository,
    private val networkStateRepository: NetworkStateRepository,
) {
    /**
     * SupervisorJob keeps a failed retry coroutine from cancelling the connectivity observer,
     * which shares this scope.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val _state = MutableStateFlow<PushTokenState>(PushTokenState.Idle)

    /**
     * Current state of the token manager (observable).
     */
    public val state: StateFlow<PushTokenState> = _state.asStateFlow()

    private var retryJob: Job? = null
    private var observeJob: Job? = null

    /**
     * This block must stay below the _state and state declarations, since Kotlin runs initializers
     * in declaration order.
     */
    init {
        // Restore state from preferences
        restoreState()

        // Start observing network state
        observeNetworkState()
    }

    /**
     * Update device token with automatic retry on failure.
     *
     * Flow:
     * 1. Try immediate update
     * 2. If fails, schedule retry with exponential backoff
     * 3. Retry automatically when network becomes available
     * 4. Update state
     *
     * @param token The device token to upload
     * @return True if update succeeded
     */
    public suspend fun updateDeviceToken(token: String): Boolean {
        // Only the first 10 characters are logged.
        Timber.tag(TAG).d("updateDeviceToken: token=${token.take(10)}...")

        // Save token locally
        saveToken(token)

        _state.value = PushTokenState.Stopped

        return try {
            // Only the first emission is awaited. Errors thrown by the flow land in the catch
            // below and count as a failed attempt.
            val response = networkRepository.updateDeviceToken(token).first()

            if (response.isSuccess()) {
                onUpdateSuccess(token)
                true
            } else {
                onUpdateFailed(token, response.msg ?: "Unknown error")
                false
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.tag(TAG).e(e, "Failed to update device token")
            onUpdateFailed(token, e.message ?: "Network error")
            false
        }
    }

    /**
     * Check if there's a pending token update from a previous failure.
     *
     * @return True if a pending update exists
     */
    public fun hasPendingUpdate(): Boolean {
        return preferences.getBoolean(KEY_PENDING, false)
    }

    /**
     * Retry a pending token update.
     *
     * Also called when the network is restored.
     */
    public fun retryPendingUpdate() {
        if (!hasPendingUpdate()) {
            Timber.tag(TAG).d("No pending token update")
            return
        }

        val pendingToken = preferences.getString(KEY_TOKEN, "")
        // A pending flag without a stored token cannot be retried, so the flag and count are reset
        // instead.
        if (pendingToken.isEmpty()) {
            Timber.tag(TAG).w("Pending flag set but no token stored")
            clearPendingState()
            return
        }

        // Check if enough time has passed since last attempt
        val lastAttempt = preferences.getLong(KEY_LAST_ATTEMPT, 0L)
        val now = System.currentTimeMillis()
        val timeSinceLastAttempt = now - lastAttempt

        // With no attempt recorded, lastAttempt is 0 and the gap is huge, so the retry goes ahead.
        if (timeSinceLastAttempt < 3_000) {
            Timber.tag(TAG).d("Retry too soon, waiting...")
            return
        }

        // Retry
        scope.launch {
            // This returns before the upload finishes, and its result is not observed.
            updateDeviceToken(pendingToken)
        }
    }

    /**
     * Clear the pending flag and the retry count.
     */
    public fun clearPendingState() {
        preferences.edit {
            putBoolean(KEY_PENDING, false)
            putInt(KEY_RETRY_COUNT, 0)
        }
    }

    /**
     * Handle user logout: cancel the scheduled retry and reset the stored retry state.
     */
    public fun onLogout() {
        Timber.tag(TAG).d("onLogout: clearing state")
        retryJob?.cancel()
        retryJob = null

        // Clearing the last success time makes restoreState fall back to Idle on the next start.
        preferences.edit {
            putBoolean(KEY_PENDING, false)
            putInt(KEY_RETRY_COUNT, 0)
            putLong(KEY_LAST_SUCCESS, 0L)
        }

        _state.value = PushTokenState.Idle
    }

    // ========== Private Methods ==========

    private fun onUpdateSuccess(token: String) {
        Timber.tag(TAG).i("Device token updated successfully")

        val now = System.currentTimeMillis()
        preferences.edit {
            putBoolean(KEY_PENDING, false)
            putInt(KEY_RETRY_COUNT, 0)
            putLong(KEY_LAST_SUCCESS, now)
        }

        retryJob?.cancel()
        retryJob = null

        _state.value = PushTokenState.Success(token, timestamp = now)
    }

    private fun onUpdateFailed(
        token: String,
        error: String,
    ) {
        // The count is read from preferences, so it carries across app restarts. The tenth
        // consecutive failure reaches MAX_RETRY_COUNT.
        val retryCount = preferences.getInt(KEY_RETRY_COUNT, 0) + 1

        Timber.tag(TAG).w("Device token update failed (attempt $retryCount): $error")

        // At the limit, the pending flag stays set but no timer is scheduled. The stored count is
        // not written here, so it stays at MAX_RETRY_COUNT - 1, and the next failed manual or
        // reconnect retry lands here again.
        if (retryCount >= MAX_RETRY_COUNT) {
            Timber.tag(TAG).e("Max retry count reached, stopping automatic retries")
            _state.value = PushTokenState.Failed(token, error, retryCount)
            preferences.putBoolean(KEY_PENDING, true)
            return
        }

        // Schedule retry
        val now = System.currentTimeMillis()
        val delay = calculateBackoffDelay(retryCount)

        preferences.edit {
            putBoolean(KEY_PENDING, true)
            putInt(KEY_RETRY_COUNT, retryCount)
            // KEY_LAST_ATTEMPT is written only here and feeds the 3-second gate in
            // retryPendingUpdate.
            putLong(KEY_LAST_ATTEMPT, now)
        }

        _state.value =
            PushTokenState.Pending(
                token = token,
                retryCount = retryCount,
                nextRetryAt = now + delay,
            )

        scheduleRetry(token, delay)
    }

    /**
     * Calculate exponential backoff delay.
     *
     * @param retryCount Current retry count (1-based)
     * @return Delay in milliseconds
     */
    private fun calculateBackoffDelay(retryCount: Int): Long {
        // Base delay: 5s, 10s, 20s, 40s, 80s, ...
        // Max delay: 30 minutes
        val delay = BASE_DELAY * 2.0.pow((retryCount - 1).toDouble()).toLong()
        // retryCount 4 gives 5 000 * 2^3 = 40 000 ms. The largest count that reaches this point is
        // 9, giving 1 280 000 ms, which is under MAX_DELAY.
        return minOf(delay, MAX_DELAY)
    }

    private fun scheduleRetry(
        token: String,
        delay: Long,
    ) {
        // Only one timer may be outstanding, so a newer schedule replaces the older one.
        retryJob?.cancel()

        Timber.tag(TAG).d("Scheduling retry in ${delay / 1000} seconds")

        retryJob =
            scope.launch {
                delay(delay)

                // When offline, the job simply ends. The pending flag remains, and the
                // connectivity observer retries once the network comes back.
                if (networkStateRepository.isConnected()) {
                    updateDeviceToken(token)
                } else {
                    Timber.tag(TAG).d("Network not available, waiting for connectivity")
                }
            }
    }

    private fun observeNetworkState() {
        observeJob =
            scope.launch {
                networkStateRepository.observeConnectivity()
                    .catch { e ->
                        Timber.tag(TAG).e(e, "Error observing network state")
                    }
                    .collect { isConnected ->
                        if (isConnected && hasPendingUpdate()) {
                            Timber.tag(TAG).d("Network restored, retrying pending update")
                            // Wait 2 seconds before retrying
                            delay(2_000)
                            // collect handles one emission at a time, so later connectivity
                            // changes wait until this delay and call finish.
                            retryPendingUpdate()
                        }
                    }
            }
    }

    private fun saveToken(token: String) {
        preferences.putString(KEY_TOKEN, token)
    }

    private fun restoreState() {
        val isPending = preferences.getBoolean(KEY_PENDING, false)
        val token = preferences.getString(KEY_TOKEN, "")
        val retryCount = preferences.getInt(KEY_RETRY_COUNT, 0)
        val lastSuccess = preferences.getLong(KEY_LAST_SUCCESS, 0L)

        Timber.tag(TAG).d("Restoring state: pending=$isPending, retryCount=$retryCount")

        _state.value =
            when {
                // A restored pending update takes precedence over an earlier success. nextRetryAt
                // is 0 because no timer is restarted, so the retry waits for a connectivity
                // emission or an explicit retryPendingUpdate call.
                isPending && token.isNotEmpty() ->
                    PushTokenState.Pending(
                        token = token,
                        retryCount = retryCount,
                        nextRetryAt = 0L,
                    )
                lastSuccess > 0 && token.isNotEmpty() ->
                    PushTokenState.Success(
                        token = token,
                        timestamp = lastSuccess,
                    )
                else -> PushTokenState.Idle
            }
    }

    public companion object {
        private const val TAG = "DeviceTokenManager"

        private const val KEY_PENDING = "device_token_pending"
        private const val KEY_TOKEN = "device_token_value"
        private const val KEY_RETRY_COUNT = "device_token_retry_count"
        private const val KEY_LAST_ATTEMPT = "device_token_last_attempt"
        private const val KEY_LAST_SUCCESS = "device_token_last_success"

        // Retry configuration
        private const val MAX_RETRY_COUNT = 10 // Max 10 retries
        private const val BASE_DELAY = 5_000L // 5 seconds
        /**
         * 1 800 000 ms.
         */
        private const val MAX_DELAY = 30 * 60 * 1000L // 30 minutes
    }
}
