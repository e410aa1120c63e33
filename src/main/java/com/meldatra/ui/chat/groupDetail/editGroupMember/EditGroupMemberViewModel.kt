/*
 * Holds the state for a group member management screen and updates it from NetworkRepository flows
 * run on ioDispatcher. getGroupInfo fills the full member list and the caller's own GroupUser,
 * adding remark names and friend flags from FriendCacheService. Invite, remove and mute actions
 * report through one shared action state, then refresh or patch the member list. After every
 * change to the list or the keyword, filterMembers rebuilds the filtered list, which is sorted by
 * role in descending order.
 */
package com.meldatra.ui.chat.groupDetail.editGroupMember

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.entity.kotlin.GroupUser
import com.meldatra.core.entity.kotlin.RequestBanGroupUser
import com.meldatra.core.entity.kotlin.RequestKickOutGroup
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.utils.CacheUtils
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import timber.log.Timber

/**
 * 編輯群成員頁面的 ViewModel
 * 處理群成員管理功能，包括成員列表、權限展示等
 */
class EditGroupMemberViewModel(
    private val networkRepository: NetworkRepository,
    private val friendCacheService: FriendCacheService,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    /**
     * Unfiltered member list and the only source filterMembers reads; each update replaces the
     * whole list rather than changing it in place.
     */
    private val _memberListStateFlow = MutableStateFlow<List<GroupUser>>(emptyList())
    val memberList = _memberListStateFlow.asStateFlow()

    /**
     * Moves from Idle to Loading on each getGroupInfo call, then to Success with the caller's own
     * entry, which may be null, or to Error.
     */
    private val _selfInfoStateFlow = MutableStateFlow<UiResult<GroupUser?>>(UiResult.Idle)
    val selfInfo = _selfInfoStateFlow.asStateFlow()

    // 过滤后的成员列表
    private val _filteredMemberListStateFlow = MutableStateFlow<List<GroupUser>>(emptyList())
    /**
     * Derived from memberList and the current keyword; it changes only when filterMembers runs.
     */
    val filteredMemberList: StateFlow<List<GroupUser>> = _filteredMemberListStateFlow

    // 搜索关键字
    private val _searchKeywordStateFlow = MutableStateFlow("")
    /**
     * Kept so that reloads, removals and mute changes can reapply the active search.
     */
    val searchKeyword: StateFlow<String> = _searchKeywordStateFlow

    // 成员操作结果
    private val _actionStateFlow = MutableStateFlow<UiResult<String>>(UiResult.Idle)
    /**
     * Shared by invite, remove and mute, so a newer action overwrites the result of an older one;
     * resetActionState returns it to Idle.
     */
    val actionState: StateFlow<UiResult<String>> = _actionStateFlow

    /**
     * Read once when the ViewModel is built, so a later change to the cached user type is not seen
     * here.
     */
    private val isInternalUser = CacheUtils.getUserType() == 2

    init {
        viewModelScope.launch(ioDispatcher) {
            // Launched without being awaited, so nothing here waits for the cache to be ready
            // before getGroupInfo reads display names and friends from it.
            friendCacheService.initialize(CacheUtils.getUserId())
            // 初始化缓存服务
        }
    }

    /**
     * 获取群组资讯
     * @param groupId 群组ID
     */
    fun getGroupInfo(groupId: Long, forceRefresh: Boolean = false) {
        // Set synchronously before the coroutine starts, so observers see Loading at once.
        _selfInfoStateFlow.value = UiResult.Loading
        viewModelScope.launch(ioDispatcher) {
            networkRepository.getGroupInfo(groupId, forceRefresh)
                .catch { e ->
                    Timber.e(e, "獲取群組資訊失敗")
                    // catch covers exceptions from the repository flow and from the collect step,
                    // and turns them into an Error carrying the exception message.
                    _selfInfoStateFlow.value = UiResult.Error(e.message ?: "獲取群組資訊失敗")
                }
                .collect { groupInfo ->
                    if (groupInfo.isSuccess && groupInfo.members != null) {
                        // Success needs both isSuccess and a non-null members list; a successful
                        // response with null members falls through to the Error branch.
                        _selfInfoStateFlow.value = UiResult.Success(groupInfo.self)

                        // 更新成员列表
                        _memberListStateFlow.value = mutableListOf<GroupUser>().apply {
                            // The GroupUser objects from the response are changed in place and
                            // then collected into a new list.
                            groupInfo.members?.forEach { groupUser ->
                                // 设置成员备注名称
                                val remarkName =
                                    friendCacheService.getDisplayName(groupUser.userId, "")
                                // An empty string is passed as the fallback when the cache has no
                                // display name for this user.
                                groupUser.remarkName = remarkName

                                // 设置好友状态：如果是好友、内部用户且当前用户是群主/管理员，则为true
                                groupUser.isFriend = friendCacheService.containsFriend(
                                    groupUser.userId
                                ) && isInternalUser &&
                                        // 如果是群主/管理员
                                        (groupInfo.self?.isOwner == true || groupInfo.self?.isAdmin == true)
                                // isFriend is true only when all three hold; for example, a cached
                                // friend seen by a user whose type is not 2 stays false.
                                add(groupUser)
                            }   // member loop end
                        }
                        // 初始化时过滤成员列表
                        filterMembers(_searchKeywordStateFlow.value)
                    } else {
                        // msg may be null, in which case the fixed fallback text is used.
                        _selfInfoStateFlow.value =
                            UiResult.Error(groupInfo.msg ?: "獲取群組資訊失敗")
                    }
                }
        }
    }

    /**
     * 邀請用戶加入群組
     * @param groupId 群組ID
     * @param userIds 用戶ID集合
     */
    fun inviteUsersToGroup(groupId: Long, userIds: List<Long>) {
        _actionStateFlow.value = UiResult.Loading
        viewModelScope.launch(ioDispatcher) {
            // Invitations are sent through checkGroup; on success the list is reloaded rather than
            // patched locally.
            networkRepository.checkGroup(groupId, userIds)
                .catch { e ->
                    Timber.e(e, "邀請用戶加入群組失敗")
                    _actionStateFlow.value = UiResult.Error(e.message ?: "邀請用戶加入群組失敗")
                }
                .collect { result ->
                    if (result.isSuccess) {
                        // The reload that follows also sets selfInfo back to Loading until the
                        // group info returns.
                        _actionStateFlow.value = UiResult.Success(result.msg ?: "邀請成功")
                        // 重新獲取群組信息以更新成員列表
                        getGroupInfo(groupId, forceRefresh = true)
                    } else {
                        _actionStateFlow.value = UiResult.Error(result.msg ?: "邀請失敗")
                    }
                }
        }
    }

    /**
     * 移除群成員
     * @param groupId 群组id
     * @param userId 群成员用户id
     */
    fun removeMember(groupId: Long, userId: Long) {
        _actionStateFlow.value = UiResult.Loading
        viewModelScope.launch(ioDispatcher) {
            val request = RequestKickOutGroup(groupId, userId, false)
            networkRepository.kickOutGroup(request)
                .catch {
                    // The exception is not logged, and the error text is fixed.
                    _actionStateFlow.value = UiResult.Error("fail")
                }
                .collect { result ->
                    if (result.isSuccess) {
                        _actionStateFlow.value = UiResult.Success(result.msg ?: "")
                        // 更新成员列表, 移除指定成员
                        val updatedList = _memberListStateFlow.value.filter { it.userId != userId }
                        _memberListStateFlow.value = updatedList
                        // 过滤成员列表
                        filterMembers(_searchKeywordStateFlow.value)
                    } else {
                        _actionStateFlow.value = UiResult.Error(result.msg ?: "")
                    }
                }   // kickOutGroup
        }
    }

    /**
     * 重置成员操作状态
     */
    fun resetActionState() {
        // Call this after handling a result so that the same Success or Error is not handled
        // again.
        _actionStateFlow.value = UiResult.Idle
    }

    /**
     * 搜索群成员
     * @param keyword 搜索关键字
     */
    fun searchMembers(keyword: String) {
        // The keyword is stored before filtering so later list updates reuse it.
        _searchKeywordStateFlow.value = keyword
        filterMembers(keyword)
    }

    /**
     * 禁言/解禁群成员
     * @param groupId 群组ID
     * @param userId 用户ID
     * @param isMuted 要设置的禁言状态 (GroupMemberView 传入当前状态的反值)
     */
    fun toggleMuteMember(groupId: Long, userId: Long, isMuted: Boolean) {
        _actionStateFlow.value = UiResult.Loading
        viewModelScope.launch(ioDispatcher) {
            val request = RequestBanGroupUser(
                groupId = groupId,
                userId = userId,
                status = if (isMuted) 0 else 1  // Status 0: 禁言, 1: 解禁 (GroupUser.isMuted = status 0)
            )
            // Each returned result either patches the matching member's status or reports an
            // error; the list is left unchanged on failure.
            networkRepository.banGroupUser(request)
                .catch {
                    _actionStateFlow.value = UiResult.Error("fail")
                }
                .collect { result ->
                    if (result.isSuccess) {
                        _actionStateFlow.value = UiResult.Success(result.msg ?: "")
                        // 更新成员列表，切换禁言状态
                        val updatedList = _memberListStateFlow.value.map { member ->
                            if (member.userId == userId) {
                                // Mirrors the request status: a member being muted becomes 0, an
                                // unmuted one becomes 1.
                                val newMuteStatus = if (isMuted) 0 else 1
                                // copy gives the matching member a new object, while the other
                                // members keep their existing instances.
                                member.copy(status = newMuteStatus)
                            } else {
                                member
                            }
                        }
                        _memberListStateFlow.value = updatedList
                        // 重新过滤成员列表
                        filterMembers(_searchKeywordStateFlow.value)
                    } else {
                        _actionStateFlow.value = UiResult.Error(result.msg ?: "")
                    }
                }
        }
    }

    /**
     * 根据关键字过滤成员列表，按角色降序排列
     * @param keyword 搜索关键字
     */
    private fun filterMembers(keyword: String) {
        // Whitespace-only keywords count as blank and show every member.
        if (keyword.isBlank()) {
            // The lambda parameters are swapped (o2 first), so the order is descending; roles 0,
            // 2, 1 come out as 2, 1, 0.
            _filteredMemberListStateFlow.value = _memberListStateFlow.value
                .sortedWith(Comparator { o2: GroupUser, o1: GroupUser ->
                    compareValues(o1.role, o2.role)
                })
        } else {
            // Only groupMemberName and userNickName are matched, ignoring case; null names never
            // match, and remarkName is not searched.
            val filteredList = _memberListStateFlow.value.filter { member ->
                member.groupMemberName?.contains(keyword, ignoreCase = true) == true ||
                member.userNickName?.contains(keyword, ignoreCase = true) == true
            }.sortedWith { o2: GroupUser, o1: GroupUser ->
                compareValues(o1.role, o2.role)
            }
            _filteredMemberListStateFlow.value = filteredList
        }
    }

}
