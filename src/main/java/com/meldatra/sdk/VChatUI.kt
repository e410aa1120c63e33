/*
 * Exposes the SDK's screens as Fragment objects by passing each getter straight to one
 * FragmentProvider owned by this VChatUI instance. The provider is built lazily on the first
 * getter call, so constructing VChatUI does no provider work. The caller hosts the returned
 * Fragment itself. Optional ids and display strings default to null and are forwarded unchanged.
 */
package com.meldatra.sdk

import androidx.fragment.app.Fragment
import com.meldatra.ui.provider.FragmentProvider

/**
 * VChat UI SDK主入口
 */
class VChatUI {
    
    /**
     * by lazy uses the synchronized mode by default, so concurrent first calls from several
     * threads still run FragmentProvider.create() only once for this instance. Each separate
     * VChatUI instance gets its own provider.
     */
    private val fragmentProvider: FragmentProvider by lazy {
        FragmentProvider.create()
    }
    
    /**
     * 获取聊天列表Fragment
     */
    fun getChatListFragment(): Fragment {
        return fragmentProvider.getChatListFragment()
    }
    
    /**
     * 获取通讯录Fragment
     */
    fun getContactsFragment(): Fragment {
        return fragmentProvider.getContactsFragment()
    }
    
    /**
     * 获取群列表Fragment
     */
    fun getGroupListFragment(): Fragment {
        return fragmentProvider.getGroupListFragment()
    }
    
    /**
     * 获取聊天Fragment
     */
    fun getChatFragment(
        sessionId: Long? = null,
        userId: Long? = null,
        nickname: String? = null,
        avatarUrl: String? = null
    ): Fragment {
        // All four arguments are forwarded as given, nulls included; this class does not check
        // that a sessionId or a userId is present.
        return fragmentProvider.getChatFragment(sessionId, userId, nickname, avatarUrl)
    }
    
    /**
     * 获取群聊天Fragment
     */
    fun getGroupChatFragment(
        groupId: Long,
        groupName: String? = null,
        groupAvatarUrl: String? = null
    ): Fragment {
        return fragmentProvider.getGroupChatFragment(groupId, groupName, groupAvatarUrl)
    }
    
    /**
     * 获取搜索Fragment
     */
    fun getSearchFragment(): Fragment {
        return fragmentProvider.getSearchFragment()
    }
    
    /**
     * 获取创建群聊Fragment
     */
    fun getCreateGroupFragment(): Fragment {
        return fragmentProvider.getCreateGroupFragment()
    }
    
    /**
     * 获取设置Fragment
     */
    fun getSettingsFragment(): Fragment {
        return fragmentProvider.getSettingsFragment()
    }
    
    /**
     * 获取用户资料Fragment
     */
    fun getUserProfileFragment(userId: Long? = null): Fragment {
        return fragmentProvider.getUserProfileFragment(userId)
    }
    
    /**
     * 获取添加好友Fragment
     */
    fun getAddFriendFragment(): Fragment {
        return fragmentProvider.getAddFriendFragment()
    }
    
    /**
     * 获取主界面Fragment
     */
    fun getMainFragment(): Fragment {
        return fragmentProvider.getMainFragment()
    }
}
