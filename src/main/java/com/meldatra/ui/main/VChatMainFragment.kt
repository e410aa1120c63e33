/*
 * Hosts one NavController whose graph is either the main tabs or the auth flow. onViewCreated
 * picks the graph from login state, wires the bottom navigation, registers the SDK event listener
 * and starts the lifecycle-bound collectors. Afterwards the events switch graphs: auth success
 * shows the main graph, logout shows the auth graph, and token expiry opens the hint screen. The
 * friend badge collector starts only once logged in, either at view creation or on auth success,
 * and it is guarded so each view starts it once.
 */
package com.meldatra.ui.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import com.meldatra.core.core.VChatCore
import com.meldatra.core.entity.kotlin.ResponseVersion
import com.meldatra.core.event.LogoutReason
import com.meldatra.core.event.VChatEventListenerAdapter
import com.meldatra.core.event.VChatEventManager
import com.meldatra.core.preferences.PreferencesManager
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.repository.NetworkStateRepository
import com.meldatra.core.utils.AppUtils
import com.meldatra.core.utils.CacheUtils
import com.meldatra.core.websocket.WebSocketHelper
import com.meldatra.sdk.R
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.databinding.FragmentVchatMainBinding
import com.meldatra.ui.base.BaseFragment
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.contacts.FriendViewModel
import com.meldatra.ui.my.common.aboutme.VersionViewModel
import com.meldatra.ui.utils.DialogUtils
import com.meldatra.ui.utils.extension.navigateToDestination
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * SDK 主畫面：底部導航（消息、通訊錄、我的）承載 vchat_main_nav；
 * 未登入時改為登入流程 vchat_auth_nav，登入成功後切回主畫面，登出時回到登入，
 * token 失效時顯示 tokenExpiredHintFragment
 */
class VChatMainFragment : BaseFragment<FragmentVchatMainBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): VChatMainFragment = VChatMainFragment()

        /**
         * Destinations on which the bottom navigation is visible.
         */
        private val TAB_IDS = setOf(
            ResourceIds.newsFragment,
            ResourceIds.contactsFragment,
            ResourceIds.myFragment,
        )
    }

    private val networkRepository: NetworkRepository by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        VChatMainFragmentNetworkRepositoryProvider(this, null, null)
    )
    private val networkStateRepository: NetworkStateRepository by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        VChatMainFragmentNetworkStateRepositoryProvider(this, null, null)
    )
    private val preferencesManager: PreferencesManager by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        VChatMainFragmentPreferencesManagerProvider(this, null, null)
    )
    private val webSocketHelper: WebSocketHelper by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        VChatMainFragmentWebSocketHelperProvider(this, null, null)
    )
    private val friendViewModel: FriendViewModel by lazy(LazyThreadSafetyMode.NONE) {
        VChatMainFragmentFriendViewModelProvider(
            this, null, VChatMainFragmentFragmentProvider(this), null, null
        ).invoke() as FriendViewModel
    }
    private val versionViewModel: VersionViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        VChatMainFragmentVersionViewModelProvider(this, null, VChatMainFragmentFragmentProvider(this), null, null)
    )

    /**
     * Null outside the view's lifetime; the event callbacks return early in that case.
     */
    private var navController: NavController? = null
    /**
     * Null until the first network state arrives, so only a false-to-true transition triggers a
     * reconnect.
     */
    private var lastNetworkConnected: Boolean? = null
    /**
     * Prevents a second badge collector within one view; it is reset in onDestroyView.
     */
    private var friendBadgeObserved = false

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean,
    ): FragmentVchatMainBinding {
        return FragmentVchatMainBinding.inflate(inflater, container, attachToRoot)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navHost = childFragmentManager.findFragmentById(ResourceIds.vchat_nav_host_fragment) as NavHostFragment
        val controller = navHost.navController
        navController = controller

        // 未登入：換成登入流程（layout 預設的是主畫面的圖）
        if (!VChatCore.isLoggedIn() && controller.graph.id != ResourceIds.vchat_auth_nav) {
            controller.setGraph(R.navigation.vchat_auth_nav)
        }

        setupBottomNavigation(controller)
        VChatEventManager.registerListener(eventListener)
        observeState()

        // A null savedInstanceState means a fresh creation, so the version check is skipped when
        // restoring state.
        if (VChatCore.isLoggedIn() && savedInstanceState == null) {
            versionViewModel.checkVersion()
        }
    }

    private fun setupBottomNavigation(controller: NavController) {
        val bottomNavigation = binding.bottomNavigation
        bottomNavigation.setOnItemSelectedListener { item ->
            if (controller.currentDestination?.id == item.itemId) return@setOnItemSelectedListener true
            // Returning false leaves the item unselected, for example while the auth graph lacks
            // the tab ids.
            if (controller.graph.findNode(item.itemId) == null) return@setOnItemSelectedListener false
            val options = navOptions {
                // Pops back to the start destination and saves that state. Together with
                // restoreState, each tab keeps its own back stack.
                popUpTo(controller.graph.startDestinationId) { saveState = true }
                launchSingleTop = true
                restoreState = true
            }
            controller.navigate(item.itemId, null, options)
            true
        }
        // 同一分頁再點一次不重建
        bottomNavigation.setOnItemReselectedListener { }
        controller.addOnDestinationChangedListener { _, destination, _ ->
            val isTab = destination.id in TAB_IDS
            // bindings may already be null when navigation changes after the view is gone.
            bindings?.bottomNavigation?.let { nav ->
                nav.visibility = if (isTab) View.VISIBLE else View.GONE
                if (isTab && nav.selectedItemId != destination.id) {
                    // Syncs the checked tab when a tab is reached by back navigation or code, not
                    // by a tap.
                    nav.menu.findItem(destination.id)?.isChecked = true
                }
            }
        }
    }

    /** 新的好友申請數：通訊錄分頁的徽章（登入後才有，未登入時伺服器會回 token 失效） */
    private fun observeFriendBadge() {
        if (friendBadgeObserved) return
        friendBadgeObserved = true
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A count above 0 shows that number on the contacts tab; 0 or less removes the
                // badge.
                friendViewModel.getUnreadCount().collect { count ->
                    bindings?.bottomNavigation?.let { nav ->
                        if (count > 0) {
                            nav.getOrCreateBadge(ResourceIds.contactsFragment).apply {
                                isVisible = true
                                number = count
                            }
                        } else {
                            nav.removeBadge(ResourceIds.contactsFragment)
                        }
                    }
                }
            }
        }
    }

    private fun observeState() {
        // When logged out, onAuthSuccess starts the badge collector later instead.
        if (VChatCore.isLoggedIn()) observeFriendBadge()
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    versionViewModel.versionState.collect { state -> handleVersionState(state) }
                }
                launch {
                    // 網路恢復時重新連線 websocket
                    networkStateRepository.networkState.collect { state ->
                        val previous = lastNetworkConnected
                        lastNetworkConnected = state.isConnected
                        // Example: emissions false then true reconnect once; true then true, or a
                        // first true after null, do nothing.
                        if (previous == false && state.isConnected && VChatCore.isLoggedIn()) {
                            Timber.d("VChatMainFragment: network back, reconnecting websocket")
                            webSocketHelper.init()
                        }
                    }
                }
            }
        }
    }

    /**
     * 低於最舊可用版本：強制更新（不可關閉）；低於最新版本：可稍後更新、今天不再提示
     */
    private fun handleVersionState(state: UiResult<*>) {
        if (state !is UiResult.Success<*>) return
        // Only a successful result whose data is a ResponseVersion is handled.
        val version = state.data as? ResponseVersion ?: return
        val context = context ?: return
        val nowCode = AppUtils.getVersionCode(context)
        when {
            // Example: installed code 10 with old code 12 forces the dialog. Installed 14 with old
            // 12 and new 15 offers the optional dialog, unless the cached "versionNotTipDate"
            // equals getRuntimeStatus().
            nowCode < version.androidOldVersionCode -> DialogUtils.showUpdateVersionDialog(
                context,
                version.androidNewVersionName ?: "",
                version.androidDownloadUrl,
                showNotToday = false,
                showLater = false,
                cancelable = false
            )
            nowCode < version.androidNewVersionCode &&
                CacheUtils.getString("versionNotTipDate") != AppUtils.getRuntimeStatus() ->
                DialogUtils.showUpdateVersionDialog(
                    context,
                    version.androidNewVersionName ?: "",
                    version.androidDownloadUrl,
                    showNotToday = true,
                    showLater = true,
                    cancelable = true
                )
        }
    }

    private fun showMainGraph() {
        val controller = navController ?: return
        // Switching graphs resets the selected tab to news.
        if (controller.graph.id != ResourceIds.vchat_main_nav) {
            controller.setGraph(R.navigation.vchat_main_nav)
            bindings?.bottomNavigation?.selectedItemId = ResourceIds.newsFragment
        }
    }

    private fun showAuthGraph() {
        val controller = navController ?: return
        if (controller.graph.id != ResourceIds.vchat_auth_nav) {
            controller.setGraph(R.navigation.vchat_auth_nav)
        }
    }

    /**
     * Registered in onViewCreated and unregistered in onDestroyView. The checks on view guard
     * callbacks that arrive without a view.
     */
    private val eventListener = object : VChatEventListenerAdapter() {
        override fun onAuthSuccess(userId: Long) {
            if (view != null) {
                showMainGraph()
                observeFriendBadge()
            }
        }

        override fun onLogout(reason: LogoutReason) {
            if (view != null) showAuthGraph()
        }

        override fun onTokenExpired(errorCode: Int, errorMsg: String?) {
            val controller = navController ?: return
            // Skips when the hint screen is already current, so it is never stacked twice.
            if (view == null || controller.currentDestination?.id == ResourceIds.tokenExpiredHintFragment) return
            controller.navigateToDestination(ResourceIds.tokenExpiredHintFragment, null, null)
        }
    }

    override fun onDestroyView() {
        VChatEventManager.unregisterListener(eventListener)
        navController = null
        // The old collector ended with the previous view lifecycle, so the next view may start a
        // new one.
        friendBadgeObserved = false
        super.onDestroyView()
    }
}
