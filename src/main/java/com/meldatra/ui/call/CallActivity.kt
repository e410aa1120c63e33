/*
 * Hosts the screen for a call: it shows over the lock screen, asks for the microphone permission,
 * then reads the call config from the launching intent and picks the first fragment of the call
 * navigation graph. While started, it collects UI events and call state from CallViewModel, and
 * closes itself when a call ends, fails, or goes idle after having been active. It binds to
 * CallForegroundService from onStart to onStop so it can hide the floating window when shown again
 * and show it when minimizing. The proximity sensor manager is enabled on resume, disabled on
 * pause or minimize, and released on destroy.
 */
package com.meldatra.ui.call

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.view.WindowManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.meldatra.core.call.domain.model.CallConfig
import com.meldatra.core.call.domain.model.CallState
import com.meldatra.core.call.domain.model.CallType
import com.meldatra.core.utils.SnackType
import com.meldatra.core.utils.SnackbarHelper
import com.meldatra.sdk.R
import com.meldatra.ui.base.BaseActivity
import com.meldatra.ui.call.manager.CallProximitySensorManager
import com.meldatra.ui.call.service.CallForegroundService
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class CallActivity : BaseActivity() {

    // ==================== Service Connection ====================

    /**
     * 處理 CallForegroundService 的連接與斷開
     */
    private inner class CallServiceConnection : ServiceConnection {

        /**
         * The cast is a safe cast, so a binder of another type leaves foregroundService null while
         * serviceBound still becomes true; calls made through foregroundService then do nothing.
         */
        override fun onServiceConnected(componentName: ComponentName?, binder: IBinder?) {
            foregroundService = (binder as? CallForegroundService.LocalBinder)?.getService()
            serviceBound = true
            Timber.d("CallForegroundService connected")
        }

        /**
         * Clearing serviceBound here makes the next onStop skip unbindService.
         */
        override fun onServiceDisconnected(componentName: ComponentName?) {
            foregroundService = null
            serviceBound = false
            Timber.d("CallForegroundService disconnected")
        }
    }

    // ==================== Companion Object ====================

    companion object {
        /**
         * 啟動 CallActivity（撥出通話）
         *
         * @param context Context
         * @param callConfig 通話設定
         */
        fun start(context: Context, callConfig: CallConfig) {
            // Outgoing starts always pass extra_is_incoming as false, so startCallFromIntent picks
            // the group or outgoing fragment and never the incoming one; both keys must match the
            // ones read there.
            val intent = Intent(context, CallActivity::class.java).apply {
                putExtra("extra_call_config", callConfig)
                putExtra("extra_is_incoming", false)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            context.startActivity(intent)
        }
    }

    // ==================== Properties ====================

    private val viewModel: CallViewModel by viewModel()
    /**
     * Created in onCreate and nulled in onDestroy after release, so later lifecycle calls on it
     * are no-ops.
     */
    private var proximitySensorManager: CallProximitySensorManager? = null
    /**
     * Assigned in setupNavController, which onCreate runs before the permission check can reach
     * setupNavigation.
     */
    private lateinit var navController: NavController

    // Service 相關
    private var foregroundService: CallForegroundService? = null
    /**
     * Holds the return value of bindService, so it guards unbindService in onStop.
     */
    private var serviceBound = false
    private val serviceConnection = CallServiceConnection()

    // 通話是否已開始：開始前的 Idle（服務尚未發起通話）不關閉畫面
    private var hasCallStarted = false

    // ==================== Permission Launchers ====================

    /**
     * 處理麥克風權限請求結果
     */
    private fun onAudioPermissionResult(isGranted: Boolean) {
        // On grant the call starts exactly as when the permission was already held; on denial the
        // screen closes because no call can be made.
        if (isGranted) {
            Timber.d("Audio permission granted")
            startCallFromIntent()
        } else {
            Timber.w("Audio permission denied")
            SnackbarHelper.show(this, "需要麥克風權限才能進行通話", SnackType.ERROR)
            finish()
        }
    }

    /**
     * Activity result launchers have to be registered before the activity reaches STARTED, which
     * is why both are created as fields at construction.
     */
    private val audioPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        onAudioPermissionResult(isGranted)
    }

    /**
     * 處理懸浮窗權限請求結果
     */
    private fun onOverlayPermissionResult(_result: ActivityResult) {
        // 無需處理
    }

    /**
     * The result is ignored, and minimizeToFloatingWindow returns after opening the settings
     * screen, so the user has to minimize again once the permission is granted.
     */
    private val overlayPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onOverlayPermissionResult(result)
    }

    // ==================== CallActivity Lifecycle ====================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 在鎖屏上顯示、點亮並保持螢幕常亮
        window.addFlags(
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
            WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )

        // The layout must be set before setupNavController looks up nav_host_fragment.
        setContentView(R.layout.activity_call)

        // 初始化靠近感應器管理員
        proximitySensorManager = CallProximitySensorManager(this)

        // The order matters: the nav controller and both observers are ready before
        // checkAudioPermission, which can call setupNavigation at once when the permission is
        // already held.
        setupNavController()
        observeUiEvents()
        observeCallState()
        checkAudioPermission()
    }

    /**
     * unbindService in onStop does not clear foregroundService, so on a later start the hide call
     * reaches the previously connected service; on the first start binding has not completed, the
     * field is null and nothing is hidden.
     */
    override fun onStart() {
        super.onStart()
        // 綁定前景服務
        bindService()
        // 關閉浮動視窗
        foregroundService?.hideFloatingWindow()
    }

    /**
     * Together with onPause, this keeps the sensor active only while the screen is in the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        // 啟用靠近感應器
        proximitySensorManager?.enable()
    }

    override fun onPause() {
        super.onPause()
        // 停用靠近感應器
        proximitySensorManager?.disable()
    }

    /**
     * Pairs with the bind in onStart, so the activity holds the binding only while it is visible.
     */
    override fun onStop() {
        super.onStop()
        // 解綁前景服務
        unbindService()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 釋放靠近感應器
        proximitySensorManager?.release()
        proximitySensorManager = null
        Timber.d("CallActivity destroyed")
    }

    /**
     * setIntent makes later getIntent calls read the new extras; startCallFromIntent is not run
     * again here, so the navigation graph set in onCreate stays as it is.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Timber.d("onNewIntent called (e.g. user clicked notification while Activity already running)")

        // 更新本地 Intent 引用
        setIntent(intent)

        // 關閉浮動視窗
        foregroundService?.hideFloatingWindow()
    }

    /**
     * Both branches lead to startCallFromIntent once the permission is held; the denied path ends
     * in onAudioPermissionResult.
     */
    private fun checkAudioPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.RECORD_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            audioPermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        } else {
            startCallFromIntent()
        }
    }

    // ==================== CallActivity Functions ====================

    /**
     * 從 Intent 取得通話設定並開始通話
     */
    private fun startCallFromIntent() {
        // From API 33 the typed overload is used; older versions fall back to the deprecated
        // untyped getter.
        val callConfig = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra("extra_call_config", CallConfig::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<CallConfig>("extra_call_config")
        }
        // An absent flag defaults to false, so an intent without it is treated as an outgoing
        // call.
        val isIncoming = intent.getBooleanExtra("extra_is_incoming", false)

        // Without a config there is nothing to set the graph from, so the screen closes after
        // showing an error.
        if (callConfig == null) {
            Timber.e("No call config provided")
            SnackbarHelper.show(this, "通話配置錯誤", SnackType.ERROR)
            finish()
            return
        }

        setupNavigation(isIncoming, callConfig)
    }

    /**
     * 初始化 NavController
     */
    private fun setupNavController() {
        // Depends on activity_call containing a NavHostFragment with id nav_host_fragment; if the
        // lookup fails, the activity finishes.
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
            ?: run {
                Timber.e("NavHostFragment not found")
                finish()
                return
            }
        navController = navHostFragment.navController
        Timber.d("NavController initialized")
    }

    /**
     * 設置 Navigation Graph 並導航到初始目的地
     */
    private fun setupNavigation(isIncoming: Boolean, callConfig: CallConfig) {
        // The graph is inflated in code so its start destination can be chosen before it is
        // assigned, and assigning the graph then opens that destination.
        val navGraph = navController.navInflater.inflate(R.navigation.call_navigation)

        // 根據通話類型和方向選擇起始 Fragment
        val startDest = when {
            // Direction is checked before type, so an incoming GROUP_VOICE call opens
            // incomingCallFragment, and an outgoing GROUP_VOICE call opens groupCallFragment.
            isIncoming -> R.id.incomingCallFragment
            callConfig.callType == CallType.GROUP_VOICE -> R.id.groupCallFragment
            else -> R.id.outgoingCallFragment
        }

        navGraph.setStartDestination(startDest)
        navController.graph = navGraph
        Timber.d("Navigation setup complete: isIncoming=$isIncoming, callType=${callConfig.callType}, startDest=$startDest")
    }

    // ==================== Flow Observation ====================

    /**
     * 觀察 UiEvent Flow
     */
    private fun observeUiEvents() {
        // repeatOnLifecycle cancels collection when the activity drops below STARTED and starts a
        // new collection on the next start.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiEvent.collect { event ->
                    handleUiEvent(event)
                }
            }
        }
    }

    /**
     * 觀察 CallState Flow
     */
    private fun observeCallState() {
        // Uses the same STARTED window as observeUiEvents, so state changes are handled only while
        // the activity is visible.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.callState.collect { state ->
                    handleCallState(state)
                }
            }
        }
    }

    /**
     * 處理 UI 事件
     */
    private fun handleUiEvent(event: CallEvent) {
        when (event) {
            is CallEvent.ShowError  -> {
                SnackbarHelper.show(this, event.message, SnackType.ERROR)
                Timber.e("Call error: ${event.message}")
            }

            is CallEvent.NavigateBack -> finish()

            is CallEvent.ShowFloatingWindow -> {
                // Only logged; the window is actually shown by minimizeToFloatingWindow.
                Timber.d("Show floating window")
            }

            else -> { /* 其他事件不需處理 */ }
        }
    }

    /**
     * 將通話最小化為浮動視窗
     */
    fun minimizeToFloatingWindow() {
        // 檢查是否有懸浮窗權限
        if (!Settings.canDrawOverlays(this)) {
            // Without the permission the settings screen is opened and the activity stays open, so
            // the call screen remains.
            Timber.w("No overlay permission, requesting...")
            SnackbarHelper.show(this, getString(R.string.need_floating_window_permission), SnackType.WARNING)
            requestOverlayPermission()
            return
        }

        // 停用靠近感應器
        proximitySensorManager?.disable()

        // 啟用前景服務的浮動視窗
        foregroundService?.showFloatingWindow()
        // finish runs even when foregroundService is null, in which case the activity closes
        // without showing a floating window.
        Timber.d("Minimizing to floating window, finishing activity")

        // 關閉 Activity（保持通話繼續）
        finish()
    }

    /**
     * 是否已有懸浮窗權限
     */
    fun canDrawOverlays(): Boolean = Settings.canDrawOverlays(this)

    /**
     * 請求懸浮窗權限
     */
    fun requestOverlayPermission() {
        // The package URI opens the overlay setting for this app rather than the general list.
        val intent = Intent(
            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
            Uri.parse("package:$packageName")
        )
        overlayPermissionLauncher.launch(intent)
    }

    /**
     * 處理通話狀態變化
     *
     * 只處理 Activity 層次的關閉判斷。
     */
    private fun handleCallState(state: CallState) {
        // Set before the when so it stays true for the rest of the activity's life once any active
        // state arrives, which lets a later Idle close the screen.
        if (state.isActive()) hasCallStarted = true
        when (state) {
            is CallState.Ended -> {
                Timber.d("Call ended, finishing activity")
                // Ended closes after 500 ms and Error after 1500 ms, leaving the final state on
                // screen briefly before finishing.
                window.decorView.postDelayed({ finish() }, 500)
            }
            is CallState.Error -> {
                Timber.d("Call error, finishing activity")
                // 延遲關閉 Activity
                window.decorView.postDelayed({ finish() }, 1500)
            }
            is CallState.Idle -> {
                // An Idle that comes before any active state is the state before the service has
                // placed the call, so the screen stays open.
                if (!hasCallStarted) return
                Timber.d("Call state is Idle, finishing activity")
                finish()
            }
            else -> { /* 其他狀態不需處理 */ }
        }
    }

    // ==================== Service Binding ====================

    /**
     * 綁定前景服務
     */
    private fun bindService() {
        val intent = Intent(this, CallForegroundService::class.java)
        // Inside this private method, the three-argument call resolves to Context.bindService
        // rather than to itself.
        serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    /**
     * 解綁前景服務
     */
    private fun unbindService() {
        // serviceBound is set when bindService succeeds, so unbinding happens even if
        // onServiceConnected has not yet run.
        if (serviceBound) {
            // The one-argument call resolves to Context.unbindService, not to this private method.
            unbindService(serviceConnection)
            serviceBound = false
        }
    }
}
