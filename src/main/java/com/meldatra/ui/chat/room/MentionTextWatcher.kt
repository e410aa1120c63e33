/*
 * Builds the message-input TextWatcher that drives the @-mention suggestion list and the chat
 * draft. On each change, onTextChanged reads the text before the cursor in etMessage and takes the
 * word after the last '@'. It fills tagListAdapter with an all-members entry plus matching group
 * members, and hides recyclerTag and ivTagClose when nothing applies or the room is not a group.
 * afterTextChanged then removes mention spans whose text was broken and prunes
 * fragment.mentionedUsers to the remaining span user ids. Finally it saves the text and the span
 * positions as JSON through viewModel.saveDraft and refreshes the delete icon.
 */
package com.meldatra.ui.chat.room

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.meldatra.core.entity.kotlin.GroupUser
import com.meldatra.core.entity.kotlin.MentionInfo
import com.meldatra.core.utils.CacheUtils
import com.meldatra.sdk.StringResources
import com.meldatra.sdk.databinding.FragmentBaseChatBinding
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import timber.log.Timber

@OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
    fun createTextWatcher(binding: FragmentBaseChatBinding, fragment: BaseChatFragment): TextWatcher {
        return object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.let { sequence ->
                    val fullText = sequence.toString()
                    // The cursor comes from etMessage, not from the callback's start and count.
                    // selectionStart can be -1 when there is no selection, so it is clamped to 0,
                    // which leaves an empty prefix and hides the list.
                    val cursorPosition = binding.etMessage.selectionStart
                    val validCursorPosition = cursorPosition.coerceAtLeast(0)

                    // 检查是否是群聊
                    val isGroupChat = fragment.viewModel.roomGroupId > 0L
                    // A roomGroupId of 0 or below is treated as a one-to-one chat, where the
                    // suggestion views are hidden on every change.
                    if (!isGroupChat) {
                        binding.recyclerTag.visibility = View.GONE
                        binding.ivTagClose.visibility = View.GONE
                        return
                    }

                    // 截取光标位置前的文本
                    val textBeforeCursor = fullText.substring(0, validCursorPosition)

                    // 查找@符号的位置
                    val lastAtIndex = textBeforeCursor.lastIndexOf('@')
                    // Only the last '@' before the cursor counts; for "hi @bo" with the cursor at
                    // 6, lastAtIndex is 3 and filterText becomes "bo".
                    if (lastAtIndex < 0) {
                        // 没有找到@符号，隐藏提示列表
                        binding.recyclerTag.visibility = View.GONE
                        binding.ivTagClose.visibility = View.GONE
                        return
                    }

                    // 提取@符号后到光标位置为止的文字
                    val filterText = textBeforeCursor.substring(lastAtIndex + 1).lowercase()

                    // 检查输入内容是否有效（只允许字母、数字、下划线等）
                    val isValidInput = filterText.matches(Regex("\\w*"))
                    // \w* accepts an empty query, so a bare '@' opens the list. Any space or other
                    // non-word character after the '@', as in "@bo b", closes it; by default \w
                    // covers only ASCII letters, digits and underscore.
                    if (!isValidInput) {
                        binding.recyclerTag.visibility = View.GONE
                        binding.ivTagClose.visibility = View.GONE
                        return
                    }

                    // 准备要显示的列表
                    val listToShow = mutableListOf<GroupUser>()
                    val allPeopleText = fragment.getString(StringResources.all_people)
                    val allPeopleLower = allPeopleText.lowercase()

                    // 如果没有输入内容，显示"全体成员"和群成员列表
                    if (filterText.isEmpty()) {
                        // 添加"全体成员"选项
                        val allPeopleItem = GroupUser()
                        // userId 0 marks the synthetic all-members entry, labelled with the
                        // localized string and given no avatar.
                        allPeopleItem.userId = 0L
                        allPeopleItem.userNickName = allPeopleText
                        allPeopleItem.userHeadImg = null
                        listToShow.add(allPeopleItem)

                        // 添加群成员列表
                        val groupMembers = fragment.viewModel.groupMembersMap.value.values.toList()
                        // Each member is copied with groupMemberName falling back to userNickName
                        // when it is null or empty, so the adapter gets a non-null name while the
                        // entries in groupMembersMap stay unchanged.
                        val filteredMembers = groupMembers.map { member ->
                            member.copy(
                                groupMemberName = member.groupMemberName?.takeIf { it.isNotEmpty() }
                                    ?: member.userNickName.orEmpty()
                            )
                        }
                        listToShow.addAll(filteredMembers)
                    } else {
                        // 根据输入内容过滤
                        val filtered = fragment.filterMentionCandidates(filterText)

                        // 如果"全体成员"匹配且符合输入条件，添加到列表
                        if (allPeopleLower.startsWith(filterText)) {
                            val allPeopleItem = GroupUser()
                            allPeopleItem.userId = 0L
                            allPeopleItem.userNickName = allPeopleText
                            allPeopleItem.userHeadImg = null
                            listToShow.add(allPeopleItem)
                        }

                        // 添加过滤后的成员
                        val filteredMembers = filtered.map { member ->
                            member.copy(
                                groupMemberName = member.groupMemberName?.takeIf { it.isNotEmpty() }
                                    ?: member.userNickName.orEmpty()
                            )
                        }
                        listToShow.addAll(filteredMembers)
                    }

                    // 排除自己
                    val finalList = listToShow.filter { it.userId != CacheUtils.userId }

                    // 更新UI
                    binding.recyclerTag.visibility = if (finalList.isNotEmpty()) View.VISIBLE else View.GONE
                    // Both suggestion views share one visibility, shown only if entries remain
                    // after the current user (CacheUtils.userId) is filtered out.
                    binding.ivTagClose.visibility = if (finalList.isNotEmpty()) View.VISIBLE else View.GONE

                    // 设置关键词
                    fragment.tagListAdapter.keyword = filterText
                    // 提交数据
                    fragment.tagListAdapter.submitList(finalList) {
                        // 强制刷新所有项目
                        fragment.tagListAdapter.notifyDataSetChanged()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if (s == null) {
                    // A null Editable saves an empty draft with no mention data.
                    fragment.viewModel.saveDraft(null, null)
                    return
                }

                // 清理无效的MentionSpan
                val existingSpans = s.getSpans(0, s.length, MentionSpan::class.java)
                // Each span's bounds are read inside the loop, so its offsets already reflect text
                // deleted for earlier spans. Deleting from the Editable here triggers this watcher
                // again.
                existingSpans.forEach { span ->
                    val start = s.getSpanStart(span)
                    val end = s.getSpanEnd(span)
                    // 检查span范围内的文本是否仍包含对应的用户名
                    val spanText = s.subSequence(start, end).toString()
                    // A span whose text no longer contains its username is treated as a broken
                    // mention and its whole range is removed; backspacing "@Alice" to "@Alic"
                    // deletes all of "@Alic".
                    if (!spanText.contains(span.username)) {
                        // 用户名不匹配，删除这个span
                        s.delete(start, end)
                    }
                }

                // 重新获取span（可能已删除）
                val spansAfterCleanup = s.getSpans(0, s.length, MentionSpan::class.java)

                // 从文本中提取当前所有有效的 @用户ID
                val currentMentionedUserIds = spansAfterCleanup.map { it.userId }.toSet()

                // 移除 mentionedUsers 列表中那些不再存在于文本中的用户
                // 这确保了当用户在文本中删除某个 @ 后，mentionedUsers 列表也会相应更新
                fragment.mentionedUsers.removeAll { !currentMentionedUserIds.contains(it.userId) }

                // 1. 获取草稿文本内容
                val draftText = s.toString()

                // 2. 收集所有 @ 用户信息并序列化为 JSON
                val mentionInfoList = spansAfterCleanup.map { span ->
                    MentionInfo(
                        userId = span.userId,
                        username = span.username,
                        start = s.getSpanStart(span),
                        end = s.getSpanEnd(span)
                    )
                }

                // The JSON is null both when no mentions remain and when encoding throws, so the
                // draft text is still saved without mention data.
                val draftMentionInfoJson = if (mentionInfoList.isNotEmpty()) {
                    @OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)
                    try {
                        Json.encodeToString(mentionInfoList)
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to encode mention info")
                        null
                    }
                } else {
                    null
                }

                // 3. 保存草稿到ViewModel
                fragment.viewModel.saveDraft(draftText, draftMentionInfoJson)

                // 4. 更新删除按钮显示状态
                fragment.updateDeleteEmoteIcon()
            }
        }
    }
