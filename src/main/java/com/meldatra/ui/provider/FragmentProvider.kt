package com.meldatra.ui.provider

import android.content.Context
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.fragment.NavHostFragment

import com.meldatra.core.core.VChatCore
import com.meldatra.core.event.VChatEventListenerAdapter
import com.meldatra.core.event.VChatEventManager
import com.meldatra.sdk.R
import com.meldatra.ui.chat.room.BaseChatFragmentArgs
import com.meldatra.ui.common.PlaceholderFragment
import com.meldatra.ui.main.VChatMainFragment
import com.meldatra.ui.memberSelection.MemberSelectionAction
import com.meldatra.ui.memberSelection.MemberSelectionFragmentArgs
import com.meldatra.ui.user.BaseOtherUserInfoFragmentArgs

import timber.log.Timber

/**
 * SDK Fragment 提供者
 * 用于动态创建和提供VChat SDK的Fragment
 */
class FragmentProvider {

    /**
     * Construction fails outright when VChatCore is not initialized. Each getter still repeats the
     * check through checkSdkInitialized before building a fragment.
     */
    init {
        if (!VChatCore.isInitialized()) {
            throw IllegalStateException("VChatCore must be initialized before using FragmentProvider")
        }
    }

    /**
     * 创建FragmentProvider实例
     */
    companion object {
        /**
         * This is the same as calling the constructor and throws the same IllegalStateException.
         */
        fun create(): FragmentProvider {
            return FragmentProvider()
        }
    }

    /**
     * 检查SDK是否已初始化
     */
    private fun checkSdkInitialized() {
        if (!VChatCore.isInitialized()) {
            throw IllegalStateException("VChatCore is not initialized. Please call VChatSDK.init() first.")
        }
        // A missing login is only logged, and the fragment is still returned. Callers must not
        // treat a returned fragment as proof of a logged-in user.
        if (!VChatCore.isLoggedIn()) {
            // 记录警告但不阻止创建Fragment
            Timber.w("User is not logged in. Some features may not work properly.")
        }
    }

    /**
     * 创建登录Fragment
     * @param onLoginSuccess 登录成功回调
     */
    fun getLoginFragment(
        onLoginSuccess: ((String, String) -> Unit)? = null
    ): Fragment {
        checkSdkInitialized()
        // The callback gets the user id and token once, on the next successful login while the fragment lives.
        val fragment = hosted(R.id.loginFragment, graph = R.navigation.vchat_auth_nav)
        onLoginSuccess?.let { callback ->
            val listener = object : VChatEventListenerAdapter() {
                override fun onAuthSuccess(userId: Long) {
                    VChatEventManager.unregisterListener(this)
                    callback(userId.toString(), VChatCore.token)
                }
            }
            VChatEventManager.registerListener(listener)
            fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY && fragment.activity?.isChangingConfigurations != true) {
                    VChatEventManager.unregisterListener(listener)
                }
            })
        }
        return fragment
    }

    /**
     * 创建聊天列表Fragment
     * @return 聊天列表Fragment
     */
    fun getChatListFragment(): Fragment {
        checkSdkInitialized()
        return hosted(R.id.newsFragment)
    }

    /**
     * 创建聊天Fragment
     * @param sessionId 会话ID（可选）
     * @param userId 用户ID（可选）
     * @param nickname 用户昵称（可选）
     * @param avatarUrl 头像URL（可选）
     * @return 聊天Fragment
     * @throws IllegalArgumentException 如果sessionId和userId都为空
     */
    fun getChatFragment(
        sessionId: Long? = null,
        userId: Long? = null,
        nickname: String? = null,
        avatarUrl: String? = null
    ): Fragment {
        checkSdkInitialized()
        // At least one id is required, and either alone is accepted. Ids that are absent are left
        // out of the bundle, not stored as defaults, so readers must check whether a key is
        // present.
        if (sessionId == null && userId == null) {
            throw IllegalArgumentException("Either sessionId or userId must be provided")
        }

        val bundle = Bundle().apply {
            sessionId?.let { putLong("session_id", it) }
            userId?.let { putLong("user_id", it) }
            nickname?.let { putString("nickname", it) }
            avatarUrl?.let { putString("avatar_url", it) }
        }

        // A session id opens the chat itself; a user id alone first finds (or starts) the chat with that user.
        if (sessionId != null) {
            return hosted(R.id.baseChatFragment, BaseChatFragmentArgs(sessionId = sessionId).toBundle())
        }
        return hosted(R.id.chatWithUserFragment, bundle)
    }

    /**
     * 创建联系人列表Fragment
     * @return 联系人列表Fragment
     */
    fun getContactsFragment(): Fragment {
        checkSdkInitialized()
        return hosted(R.id.contactsFragment)
    }

    /**
     * 创建添加好友Fragment
     * @return 添加好友Fragment
     */
    fun getAddFriendFragment(): Fragment {
        checkSdkInitialized()
        return hosted(R.id.addFriendFragment)
    }

    /**
     * 创建我的/个人资料Fragment
     * @param userId 用户ID（可选，null表示当前用户）
     * @return 我的Fragment
     */
    fun getUserProfileFragment(userId: Long? = null): Fragment {
        checkSdkInitialized()
        // A null userId means the current user and returns MyFragment. Any id, including the
        // current user's own, opens the other-user profile with its "userId" argument.
        return if (userId == null) {
            hosted(R.id.myFragment)
        } else {
            val bundle = Bundle().apply {
                putLong("user_id", userId)
            }
            hosted(R.id.baseOtherUserInfoFragment, BaseOtherUserInfoFragmentArgs(userId).toBundle().apply { putAll(bundle) })
        }
    }

    /**
     * 创建搜索Fragment
     * @return 搜索Fragment
     */
    fun getSearchFragment(): Fragment {
        checkSdkInitialized()
        return hosted(R.id.searchFragment)
    }

    /**
     * 创建设置Fragment
     * @return 设置Fragment
     */
    fun getSettingsFragment(): Fragment {
        checkSdkInitialized()
        return hosted(R.id.settingCommonFragment)
    }

    /**
     * 创建群聊列表Fragment
     * @return 群聊列表Fragment
     */
    fun getGroupListFragment(): Fragment {
        checkSdkInitialized()
        return hosted(R.id.groupsFragment)
    }

    /**
     * 创建创建群聊Fragment
     * @return 创建群聊Fragment
     */
    fun getCreateGroupFragment(): Fragment {
        checkSdkInitialized()
        // Creating a group starts with picking its members.
        return hosted(R.id.memberSelectionFragment, MemberSelectionFragmentArgs(MemberSelectionAction.CREATE_GROUP, longArrayOf()).toBundle())
    }

    /**
     * 创建群聊Fragment
     * @param groupId 群组ID
     * @param groupName 群组名称（可选）
     * @param groupAvatarUrl 群组头像URL（可选）
     * @return 群聊Fragment
     */
    fun getGroupChatFragment(
        groupId: Long,
        groupName: String? = null,
        groupAvatarUrl: String? = null
    ): Fragment {
        checkSdkInitialized()
        val bundle = Bundle().apply {
            putLong("group_id", groupId)
            groupName?.let { putString("group_name", it) }
            groupAvatarUrl?.let { putString("group_avatar_url", it) }
        }
        return hosted(R.id.baseChatFragment, BaseChatFragmentArgs(groupId = groupId).toBundle().apply { putAll(bundle) })
    }

    /**
     * 创建主界面Fragment
     * @return 主界面Fragment
     */
    fun getMainFragment(): Fragment {
        checkSdkInitialized()
        return VChatMainFragment.newInstance()
    }

    /**
     * 创建注册Fragment
     * @return 注册Fragment
     */
    fun getRegisterFragment(): Fragment {
        checkSdkInitialized()
        return hosted(R.id.registerFragment, graph = R.navigation.vchat_auth_nav)
    }

    /**
     * 创建语音通话Fragment
     * @param sessionId 会话ID
     * @param userId 对方用户ID
     * @param isIncoming 是否是来电
     * @return 语音通话Fragment
     */
    fun getVoiceCallFragment(
        sessionId: Long,
        userId: Long,
        isIncoming: Boolean = false
    ): Fragment {
        checkSdkInitialized()
        val bundle = Bundle().apply {
            // These are the same keys getChatFragment uses, and all three values are always
            // written, with is_incoming defaulting to false.
            putLong("session_id", sessionId)
            putLong("user_id", userId)
            putBoolean("is_incoming", isIncoming)
        }
        // The call screens take no arguments: they show the call in progress (CallViewModel).
        return hosted(if (isIncoming) R.id.incomingCallFragment else R.id.outgoingCallFragment, bundle, R.navigation.call_navigation)
    }

    /**
     * 创建视频通话Fragment
     * @param sessionId 会话ID
     * @param userId 对方用户ID
     * @param isIncoming 是否是来电
     * @return 视频通话Fragment
     */
    fun getVideoCallFragment(
        sessionId: Long,
        userId: Long,
        isIncoming: Boolean = false
    ): Fragment {
        checkSdkInitialized()
        val bundle = Bundle().apply {
            putLong("session_id", sessionId)
            putLong("user_id", userId)
            putBoolean("is_incoming", isIncoming)
        }
        // The SDK's calls are voice only (CallType): there is no video call screen.
        return createPlaceholderFragment("VideoCallFragment", bundle)
    }

    /**
     * 创建群聊通话Fragment
     * @param groupId 群组ID
     * @param isVideo 是否是视频通话
     * @return 群聊通话Fragment
     */
    fun getGroupCallFragment(
        groupId: Long,
        isVideo: Boolean = false
    ): Fragment {
        checkSdkInitialized()
        val bundle = Bundle().apply {
            // group_id is always written, and is_video defaults to false, which means a voice
            // call.
            putLong("group_id", groupId)
            putBoolean("is_video", isVideo)
        }
        // A group voice call shows the call in progress; there is no video call screen.
        if (!isVideo) return hosted(R.id.groupCallFragment, bundle, R.navigation.call_navigation)
        return createPlaceholderFragment("GroupCallFragment", bundle)
    }

    /**
     * The SDK's graph around one screen, so that the screen's taps move on inside the host's container: it
     * starts at that screen with its arguments (as CallActivity.setupNavigation starts call_navigation).
     */
    private fun hosted(start: Int, args: Bundle? = null, graph: Int = R.navigation.vchat_main_nav): Fragment =
        ScreenHostFragment().apply { arguments = bundleOf("graph" to graph, "start" to start, "start_args" to args) }

    /** A NavHostFragment whose graph starts at the screen [hosted] names; a host that restores it gets its back stack. */
    class ScreenHostFragment : NavHostFragment() {
        override fun onAttach(context: Context) {
            super.onAttach(context)
            // a default nav host, as the SDK's own (fragment_vchat_main, activity_call): the back key steps back through its screens
            parentFragmentManager.beginTransaction().setPrimaryNavigationFragment(this).commit()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            val args = requireArguments()
            val graph = navController.navInflater.inflate(args.getInt("graph")).apply { setStartDestination(args.getInt("start")) }
            navController.setGraph(graph, args.getBundle("start_args"))
        }
    }

    /**
     * 创建占位Fragment
     * @param name Fragment名称
     * @param args Fragment参数
     * @return 占位Fragment
     */
    private fun createPlaceholderFragment(name: String, args: Bundle? = null): Fragment {
        // The caller's bundle is reused, not copied, and gains a "fragment_name" entry that
        // overwrites any existing key of that name. A null bundle is replaced with a fresh one.
        return PlaceholderFragment().apply {
            val bundle = args ?: Bundle()
            bundle.putString("fragment_name", name)
            arguments = bundle
        }
    }
}
