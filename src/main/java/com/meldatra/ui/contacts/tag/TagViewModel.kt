/*
 * Holds the state of the contact-tag screens: the tag list, one tag's member list, and the
 * outcomes of create, rename, delete and membership requests. Each of these is a read-only flow
 * backed by an internal mutable one. Every request method launches on viewModelScope with
 * ioDispatcher and wraps the repository call. Most then hand each UiResult to a helper built with
 * this view model, which writes into the internal flows. Searches never hit the network: they
 * filter originalTagsList and originalMembersList locally and republish the result into _tagsState
 * and _tagMembers, so a load must have filled those lists first.
 */
package com.meldatra.ui.contacts.tag

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meldatra.core.entity.kotlin.RequestAddFriendToTag
import com.meldatra.core.entity.kotlin.RequestDeleteTags
import com.meldatra.core.entity.kotlin.RequestRemoveFriendFromTag
import com.meldatra.core.entity.kotlin.RequestRemoveTagMember
import com.meldatra.core.entity.kotlin.RequestTag
import com.meldatra.core.entity.kotlin.RequestTagMembers
import com.meldatra.core.entity.kotlin.RequestUpdateTag
import com.meldatra.core.entity.kotlin.ResponseTagItem
import com.meldatra.core.entity.kotlin.ResponseTagMember
import com.meldatra.core.entity.kotlin.TagMember
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.ui.base.UiResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch

/**
 * ioDispatcher defaults to Dispatchers.IO but can be swapped, for example for a test dispatcher,
 * because every launch below uses it.
 */
class TagViewModel(private val networkRepository: NetworkRepository,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {
     // 标签列表数据
    internal val _tagsState = MutableStateFlow<UiResult<List<ResponseTagItem>>>(UiResult.Idle)
    /**
     * Loads and searchTags both write this one StateFlow, so a filtered list replaces the full
     * list in the same stream rather than going to a separate one.
     */
    val tagsState: StateFlow<UiResult<List<ResponseTagItem>>> = _tagsState.asStateFlow()

   //  搜索查询
    private val _searchQuery = MutableStateFlow("")
    val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

    // 原始标签列表（用于搜索过滤）
    internal var originalTagsList: List<ResponseTagItem> = emptyList()

    // 原始成员列表（用于搜索过滤）
    internal var originalMembersList: List<TagMember> = emptyList()

    // 标签成员搜索查询
    private val _searchMembersQuery = MutableStateFlow("")
    val searchMembersQuery: StateFlow<String> = _searchMembersQuery.asStateFlow()

    // 上一次成员搜索任务
    private var searchMembersJob: Job? = null

    // 创建标签状态
    internal val _createTagState = MutableSharedFlow<UiResult<ResponseTagMember>>()
    /**
     * There is no replay and no extra buffer. With no collector, an emitted result is dropped.
     * With a collector, emit suspends until that collector receives it.
     */
    val createTagState: SharedFlow<UiResult<ResponseTagMember>> = _createTagState.asSharedFlow()

    // 添加好友到标签状态
    internal val _addFriendToTagState = MutableStateFlow<UiResult<Any?>>(UiResult.Idle)
    val addFriendToTagState: StateFlow<UiResult<Any?>> = _addFriendToTagState.asStateFlow()

    // 从标签删除好友状态
    internal val _removeFriendFromTagState = MutableStateFlow<UiResult<Any?>>(UiResult.Idle)
    val removeFriendFromTagState: StateFlow<UiResult<Any?>> = _removeFriendFromTagState.asStateFlow()

    // 删除标签状态
    internal val _removeDeleteTags = MutableSharedFlow<UiResult<Any?>>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * The one-slot buffer with DROP_OLDEST means emit never suspends. If two results arrive before
     * the collector runs, only the newer one is kept, and a result emitted while nothing collects
     * is lost.
     */
    val removeDeleteTags: SharedFlow<UiResult<Any?>> = _removeDeleteTags.asSharedFlow()

    // 标签成员列表
    // The last list is replayed: the detail screen loads before its view starts collecting.
    internal val _tagMembers = MutableSharedFlow<UiResult<List<TagMember>>>(replay = 1)
    /**
     * Unlike a StateFlow, this flow delivers two equal lists in a row instead of conflating them.
     */
    val tagMembers: SharedFlow<UiResult<List<TagMember>>> = _tagMembers.asSharedFlow()

    // 重命名标签
    internal val _renameTag = MutableSharedFlow<UiResult<Any?>>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val renameTag: SharedFlow<UiResult<Any?>> = _renameTag.asSharedFlow()

    // 成员搜索
    fun searchMembers(query: String) {
        // The old job is captured before the field is overwritten so that the new coroutine can
        // cancel it and wait for it to finish. This keeps a slower, older filter from emitting
        // after a newer one; typing "a" then "ab" shows only the "ab" result.
        val previousJob = searchMembersJob
        searchMembersJob = viewModelScope.launch(ioDispatcher) {
            previousJob?.cancelAndJoin()
            // The query is stored only after the previous search has stopped, so removeMember
            // reads the latest query when it re-filters.
            _searchMembersQuery.value = query

            // Only an exact empty string restores the full list. A query of " " takes the filter
            // branch and matches only nicknames that contain a space.
            if (query.isEmpty()) {
                // 搜索为空，显示所有成员
                _tagMembers.emit(UiResult.Success(originalMembersList))
            } else {
                // 过滤成员列表
                val filteredList = originalMembersList.filter { tag ->
                    // 根据成员昵称进行过滤
                    tag.nickName.contains(query, ignoreCase = true)                 }

                // With members Anna, Joanna and Ben and the query "ANN", the match is
                // case-insensitive, so Anna and Joanna are emitted.
                _tagMembers.emit(UiResult.Success(filteredList))
            }
        }

    }


    // 标签搜索
    fun searchTags(query: String) {
        // This runs synchronously on the caller's thread with no job to cancel, because the
        // filtering is plain list work and StateFlow writes are thread-safe.
        _searchQuery.value = query

        if (query.isEmpty()) {
            // 搜索为空，显示所有标签
            _tagsState.value = UiResult.Success(originalTagsList)
        } else {
            // 过滤标签列表
            val filteredList = originalTagsList.filter { tag ->
                // 根据标签名或好友昵称进行过滤
                tag.tagName.contains(query, ignoreCase = true) ||
                        tag.tagMember?.any { it.name.contains(query, ignoreCase = true) } ?: false
            }
            // A tag is kept if its name or any member's name contains the query; a null tagMember
            // counts as no match. For example, a tag "Work" with member "Lee" survives the query
            // "lee".
            _tagsState.value = UiResult.Success(filteredList)
        }
    }

    // 加载标签
    fun loadTags(query: String? = null) {
        // The optional query goes to the server inside RequestTag and is null when omitted. It is
        // separate from the local filter in searchTags.
        viewModelScope.launch(ioDispatcher) {
            // TagsCollector keeps the list for search filtering and stores the tag member limit.
            LoadTagsUiStateFlow(networkRepository.getTags(RequestTag(query)))
                .catch { LoadTagsErrorHandler(this@TagViewModel)(this, it) }
                .collect { TagsCollector(this@TagViewModel).emit(it as UiResult<*>) }
        }
    }

    // 加载标签成员
    fun loadTagMembers(tagId: Long) {
        // Each result is re-emitted through the replayed _tagMembers, so a screen that opens later
        // still receives the latest list.
        viewModelScope.launch(ioDispatcher) {
            // TagMembersCollector keeps the list that searchMembers filters and removeMember prunes.
            LoadTagMembersUiStateFlow(networkRepository.getTagMembers(RequestTagMembers(tagId)))
                .collect { TagMembersCollector(this@TagViewModel).emit(it as UiResult<*>) }
        }
    }
    // 创建标签
    fun createTag(tagId: String?=null, tagName: String) {
        // tagId defaults to null; both it and tagName are sent together in one RequestTag.
        viewModelScope.launch(ioDispatcher) {
            // CreateTagCollector reloads the tags after a successful create.
            CreateTagUiStateFlow(networkRepository.createTag(RequestTag(tagId,tagName)))
                .catch { CreateTagErrorHandler(this@TagViewModel).handle(it) }
                .collect(CreateTagCollector(this@TagViewModel))
        }
    }
    // 更新标签
    fun updateTag(tagId: Long, tagName: String?=null) {
        viewModelScope.launch(ioDispatcher) {
            // tagName is optional and defaults to null. Results are passed to UpdateTagCollector
            // with an unchecked cast to UiResult.
            UpdateTagFlow(networkRepository.updateTag(RequestUpdateTag(tagId,tagName)))
                .collect { UpdateTagCollector(this@TagViewModel).emit(it as UiResult<*>) }
        }
    }
    // 删除标签（支持批量）
    fun deleteTags(tagIds: List<Long>) {
        // All ids go out in a single request, so deleting several tags costs one network call.
        viewModelScope.launch(ioDispatcher) {
            // DeleteTagsCollector reloads the tags after a successful delete.
            DeleteTagsUiStateFlow(networkRepository.deleteTags(RequestDeleteTags(tagIds)))
                .catch { DeleteTagsErrorHandler(this@TagViewModel).handle(it) }
                .collect { DeleteTagsCollector(this@TagViewModel).emit(it as UiResult<*>) }
        }
    }

   // 从标签删除成员
    fun removeMember(member: TagMember) {
        viewModelScope.launch(ioDispatcher) {
            // Only a Success state changes local data. Loading or error states are ignored, so a
            // failed removal leaves the displayed list untouched.
            RemoveMemberFlow(networkRepository.removeTagMember(RequestRemoveTagMember(member.tagId,member.memberId)))
                .collect { state ->
                    // 删除成功后从本地成员列表中移除
                    if (state is UiResult.Success<*>) {
                        // Every entry with this memberId is dropped, whatever its tagId. The
                        // remaining list is emitted filtered by the current member search query.
                        originalMembersList = originalMembersList.filter { it.memberId != member.memberId }
                        // The current member query is reapplied so the list stays filtered as
                        // shown. With the query "an" and Anna and Ben remaining, only Anna is
                        // emitted.
                        val query = _searchMembersQuery.value
                        _tagMembers.emit(UiResult.Success(if (query.isEmpty()) originalMembersList
                            else originalMembersList.filter { it.nickName.contains(query, ignoreCase = true) }))
                    }
                }
        }
    }


    // 添加好友到标签（支持批量）
    fun addFriendToTag(friendId: Long,tagIds: List<Long>) {
        // One friend is added to every listed tag in a single request.
        viewModelScope.launch(ioDispatcher) {
            // AddFriendToTagCollector reloads the tags after a successful add.
            AddFriendToTagUiStateFlow(networkRepository.addFriendToTag(RequestAddFriendToTag(friendId,tagIds)))
                .catch { AddFriendToTagErrorHandler(this@TagViewModel).handle(it) }
                .collect(AddFriendToTagCollector(this@TagViewModel))
        }
    }

    // 从标签移除好友（支持批量）
    fun removeFriendFromTag(friendId: Long,tagIds: List<Long>) {
        // One friend is removed from every listed tag in a single request. Errors are routed to
        // RemoveFriendFromTagErrorHandler, which is invoked with the flow collector and the
        // throwable.
        viewModelScope.launch(ioDispatcher) {
            // RemoveFriendFromTagCollector reloads the tags after a successful removal.
            RemoveFriendFromTagFlow(networkRepository.removeFriendFromTag(RequestRemoveFriendFromTag(friendId,tagIds)))
                .catch { RemoveFriendFromTagErrorHandler(this@TagViewModel)(this, it) }
                .collect { RemoveFriendFromTagCollector(this@TagViewModel).emit(it as UiResult<*>) }
        }

    }

}
