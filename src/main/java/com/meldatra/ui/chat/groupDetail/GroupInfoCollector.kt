/*
 * Fills the group detail screen from each emitted group info response: the join-request badge,
 * group name, avatar, member count, group code and join type. It then sets visibility by the
 * user's role and hands the members to the adapter. A null response changes nothing.
 */
package com.meldatra.ui.chat.groupDetail

import com.meldatra.core.entity.kotlin.ResponseGroupInfo
import com.meldatra.core.utils.ImageLoadUtils
import com.meldatra.sdk.StringResources
import kotlinx.coroutines.flow.FlowCollector

class GroupInfoCollector(val fragment: GroupDetailFragment) :
    FlowCollector<ResponseGroupInfo?> {

    override suspend fun emit(value: ResponseGroupInfo?) {
        handleGroupInfo(value)
    }

    private fun handleGroupInfo(info: ResponseGroupInfo?) {
        // Null info skips everything, including the member list, so the last shown data stays.
        info?.let {
            // Null bindings skip the view fields and the visibility update, but members are still
            // submitted below.
            fragment.bindings?.apply {
                cfbGroupJoin.setBadgeCount(it.groupJoinApplyCount)
                // A missing groupData leaves name, avatar, count, code and type as they were.
                it.groupData?.let { group ->
                    cfbGroupName.setValue(group.groupName ?: "")
                    ImageLoadUtils.loadImageUrl(
                        context = fragment.requireContext(),
                        imageUrl = group.groupImg ?: "",
                        imageView = cfbGroupAvatar.getValueIconView(),
                        dontAnimate = true
                    )
                    cfbGroupMember.setValue(
                        fragment.getString(StringResources.total_members, group.userCount))
                    cfbGroupId.setValue(group.groupCode ?: "")
                    cfbGroupType.setValue(fragment.getString(
                        if (group.isPrivateGroup) {
                            StringResources.private_group_apply_to_join_the_group
                        } else {
                            StringResources.public_group_scan_the_code_to_join_the_group
                        }
                    ))
                }
                // With no self entry the role falls back to 0.
                val userRole = it.self?.role ?: 0
                fragment.updateUIVisibility(userRole, fragment.args.isGuestChannel)
            }
            fragment.membersAdapter.submitMembers(it.members)
        }
    }
}
