/*
 * Lets the viewer change one group member's role, or hand ownership to them, and publishes the
 * outcome through state flows. Call setMemberInfo first: it stores the member and the viewer's
 * role and works out availableActions. The action methods then take the group id from that stored
 * member. Each request runs on ioDispatcher and raises isLoading while it runs. It reports either
 * a string-resource id in operationSuccess or text in errorMessage.
 */
package com.meldatra.ui.chat.groupDetail.management.editRole

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.entity.kotlin.GroupUser
import com.meldatra.core.entity.kotlin.GroupUserRole
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.utils.CacheUtils
import com.meldatra.sdk.StringResources
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import timber.log.Timber

class EditMemberRoleViewModel(
    private val networkRepository: NetworkRepository,
    private val friendCacheService: FriendCacheService,
    private val ioDispatcher: CoroutineDispatcher
) : ViewModel() {

    private val _memberInfo = MutableStateFlow<GroupUser?>(null)
    val memberInfo: StateFlow<GroupUser?> = _memberInfo.asStateFlow()

    /**
     * Starts at 0, the member role, so the viewer is treated as an ordinary member until
     * setMemberInfo supplies the real role.
     */
    private val _currentUserRole = MutableStateFlow<Int>(0)
    val currentUserRole: StateFlow<Int> = _currentUserRole.asStateFlow()

    private val _availableActions = MutableStateFlow<Set<MemberAction>>(emptySet())
    val availableActions: StateFlow<Set<MemberAction>> = _availableActions.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _errorMessage = MutableStateFlow("")
    val errorMessage: StateFlow<String> = _errorMessage.asStateFlow()

    /**
     * Holds the string-resource id of the last success, and 0 before any. A StateFlow does not
     * re-emit an equal value, so a second identical success is not seen by collectors.
     */
    private val _operationSuccess = MutableStateFlow(0)
    val operationSuccess : StateFlow<Int> = _operationSuccess.asStateFlow()

    init {
        // Runs in the background and is not awaited; the ViewModel is usable before it finishes.
        viewModelScope.launch(ioDispatcher) {
            friendCacheService.initialize(CacheUtils.getUserId())
        }
    }

    fun clearErrorMessage() {
        _errorMessage.value = ""
    }

    fun getMemberName(): String {
        // Before setMemberInfo is called this asks for user id 0 with a null fallback name.
        return friendCacheService.getDisplayName(memberInfo.value?.userId ?: 0, memberInfo.value?.getDisplayName())

    }

    fun setMemberInfo(member: GroupUser, currentRole: Int) {
        _memberInfo.value = member
        _currentUserRole.value = currentRole
        // Works from the arguments rather than the flows, so the action set matches the values
        // just stored.
        calculateAvailableActions(member, currentRole)
        Timber.d("Set member info: ${member.userNickName}, role: ${member.role}, current user role: $currentRole")
    }

    // Roles: 10 = owner, 9 = admin, 0 = member
    private fun calculateAvailableActions(targetMember: GroupUser, currentUserRole: Int) {
        val actions = mutableSetOf<MemberAction>()

        // The parameter shadows the field of the same name. Only an owner or admin viewer gets
        // actions. Example: owner viewing an admin gives SET_MEMBER and TRANSFER_OWNER, while
        // admin viewing an admin gives only SET_MEMBER. Any other viewer or target role, such as
        // an owner target, gives an empty set.
        when (currentUserRole) {
            GroupUserRole.ROLE_OWNER -> {
                when {
                    // 普通成員
                    targetMember.role == GroupUserRole.ROLE_MEMBER -> {
                        actions.add(MemberAction.SET_ADMIN)
                        actions.add(MemberAction.TRANSFER_OWNER)
                    }
                    // 管理員
                    targetMember.role == GroupUserRole.ROLE_ADMIN -> {
                        actions.add(MemberAction.SET_MEMBER)
                        actions.add(MemberAction.TRANSFER_OWNER)
                    }
                }
            }

            GroupUserRole.ROLE_ADMIN -> {
                when {
                    // 普通成員
                    targetMember.role == GroupUserRole.ROLE_MEMBER -> {
                        actions.add(MemberAction.SET_ADMIN)
                    }
                    // 管理員
                    targetMember.role == GroupUserRole.ROLE_ADMIN -> {
                        actions.add(MemberAction.SET_MEMBER)
                    }
                }
            }
        }

        // Replaces the whole set, so actions left over from an earlier member never carry across.
        _availableActions.value = actions
        Timber.d("Available actions: $actions")
    }

    // 權限變更相關方法
    fun setAsAdmin(targetUserId: Long) {
        // 9 equals the admin role, so changeUserRole picks the set_admin_success message for this
        // call.
        changeUserRole(targetUserId, 9, "設為管理員")
    }

    fun setAsMember(targetUserId: Long) {
        changeUserRole(targetUserId, 0, "設為普通成員")
    }

    fun transferOwnership(targetUserId: Long) {
        viewModelScope.launch(ioDispatcher) {
            try {
                _isLoading.value = true

                // Uses -1 as the group id when no member is stored. Errors from the flow itself go
                // to the .catch operator below. The outer try/catch only sees exceptions thrown
                // while building the flow or inside the collect block.
                networkRepository.transferGroupOwnership(
                    memberInfo.value?.groupId ?: -1,
                    targetUserId
                )
                    .catch { e ->
                        _errorMessage.value = "轉讓群主失敗: ${e.message}"
                        Timber.e(e, "Failed to transfer ownership")
                    }
                    .collect { result ->
                        if (result.isSuccess()) {
                            _operationSuccess.value = StringResources.set_owner_success
                            Timber.d("Transfer ownership success for user: $targetUserId")
                        } else {
                            // Shows the server message as is, with no action prefix.
                            _errorMessage.value = result.msg.toString()
                            Timber.e("Transfer ownership failed: ${result.msg}")
                        }
                    }
            } catch (e: Exception) {
                _errorMessage.value = "轉讓群主失敗: ${e.message}"
                Timber.e(e, "Failed to transfer ownership")
            } finally {
                // Runs on success, failure and cancellation, so the loading indicator is always
                // cleared.
                _isLoading.value = false
            }
        }
    }

    private fun changeUserRole(targetUserId: Long, newRole: Int, actionName: String) {
        viewModelScope.launch(ioDispatcher) {
            try {
                _isLoading.value = true
                // Clears any earlier error before the request, so a stale message is not shown
                // beside the new result.
                _errorMessage.value = ""

                // Uses 0 as the group id when no member is stored.
                networkRepository.changeGroupUserRole(
                    _memberInfo.value?.groupId ?: 0,
                    targetUserId,
                    newRole
                )
                    .catch { e ->
                        _errorMessage.value = "${actionName}失敗: ${e.message}"
                        Timber.e(e, "Failed to $actionName")
                    }
                    .collect { result ->
                        if (result.isSuccess()) {
                            // Picks the admin message only for the admin role; any other newRole
                            // reports the member message.
                            _operationSuccess.value = if (newRole == GroupUserRole.ROLE_ADMIN) StringResources.set_admin_success else StringResources.set_member_success
                            Timber.d("$actionName success for user: $targetUserId")
                        } else {
                            _errorMessage.value = "${actionName}失敗: ${result.msg}"
                            // Logs the group id and the whole stored member alongside the server
                            // message.
                            Timber.e("$actionName failed: ${result.msg}, groupID:${_memberInfo.value?.groupId ?: 0}, ${_memberInfo.value}")
                        }
                    }
            } catch (e: Exception) {
                _errorMessage.value = "${actionName}失敗: ${e.message}"
                Timber.e(e, "Failed to $actionName")
            } finally {
                _isLoading.value = false
            }
        }
    }
}
