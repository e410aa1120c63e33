/*
 * Builds a share or forward: it loads possible targets (recent chats, contacts, groups, tags),
 * lets the UI filter, sort and select them, and forwards the held content to the chosen ones.
 * Recent chats, contacts and groups share one map keyed by TargetId, while tags live in a separate
 * list. MediatorLiveData sources set up in init derive each filtered section and the combined
 * selection from those two stores, the search query and the sort option. Selection changes run on
 * the main thread and replace the map or tag list with an updated copy, which recomputes every
 * derived section. A handle call must come before sendContent, since it sets the source type that
 * picks the content and the forward path; without one, sendContent sets Idle and posts nothing
 * more.
 */
package com.meldatra.ui.share

import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.meldatra.core.entity.kotlin.ForwardMessageItem
import com.meldatra.core.entity.kotlin.ForwardResult
import com.meldatra.core.entity.kotlin.RequestTag
import com.meldatra.core.entity.kotlin.ShareTarget
import com.meldatra.core.entity.kotlin.TargetId
import com.meldatra.core.entity.kotlin.UrlItem
import com.meldatra.core.repository.FriendRepository
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.upload.FileUploadManager
import com.meldatra.core.upload.UploadOnlyResult
import com.meldatra.ui.base.UiResult
import com.meldatra.ui.contacts.FriendViewModel.FriendSortOption
import com.meldatra.ui.utils.extension.nameComparator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import timber.log.Timber

class UnifiedShareViewModel(
    private val messageSessionRepository: MessageSessionRepository,
    private val networkRepository: NetworkRepository,
    private val friendRepository: FriendRepository,
    private val fileUploadManager: FileUploadManager
) : ViewModel() {
    
    // IO dispatcher for all data operations
    private val ioDispatcher = Dispatchers.IO
    
    // 數據源類型
    private val _sourceType = MutableLiveData<Int>()
    /**
     * Holds 1 to 4 for chat messages, collection ids, external files or URLs, set by the matching
     * handle call; sendContent branches on it.
     */
    val sourceType: LiveData<Int> = _sourceType

    
    // 最近聊天
    internal val _recentChats = MediatorLiveData<List<ShareTarget>>()
    /**
     * Passes each _recentChats value through unchanged, so outside code gets a read-only view
     * while _recentChats stays writable inside the module.
     */
    val recentChats: LiveData<List<ShareTarget>> = MediatorLiveData<List<ShareTarget>>().apply {
        addSource(_recentChats) { value = it }
    }
    
    // 好友列表
    private val _contacts = MediatorLiveData<List<ShareTarget>>()
    val contacts: LiveData<List<ShareTarget>> = _contacts
    
    // 群組列表
    internal val _groups = MediatorLiveData<List<ShareTarget>>()
    val groups: LiveData<List<ShareTarget>> = _groups

    private val _tags = MediatorLiveData<List<ShareTarget>>()
    val tags: LiveData<List<ShareTarget>> = _tags

    /**
     * Unfiltered tag targets, kept apart from _targetsMap; _tags is their query-filtered view, and
     * tag selection is stored here, so selection code branches on isTag.
     */
    internal val _oringinalTags = MutableLiveData<List<ShareTarget>>(emptyList())
    
    // 選中的項目
    private val _selectedTargets = MediatorLiveData<List<ShareTarget>>()
    val selectedTargets: LiveData<List<ShareTarget>> = _selectedTargets


    private val MAX_COLLAPSED_ITEMS = 5
    
    private val _lastSearchQuery = MutableLiveData("")
    val lastSearchQuery: LiveData<String> = _lastSearchQuery
    
    // 以 TargetId 為鍵的所有轉發對象
    internal val _targetsMap = MutableLiveData<MutableMap<TargetId, ShareTarget>>(mutableMapOf())
    
    // 發送結果
    internal val _sendResult = MutableLiveData<UiResult<*>>()
    /**
     * Set to Idle on the caller's thread when a send starts, then posted from IO with an Error or
     * Success for each forward result, so one send can post more than one outcome if the forward
     * flow emits more than once.
     */
    val sendResult: LiveData<UiResult<*>> = _sendResult
    
    // 檔案上傳結果
    private val _uploadResult = MutableLiveData<UiResult<*>>()
    val uploadResult: LiveData<UiResult<*>> = _uploadResult

    /**
     * Starts as RECENTLY_ADDED, so contacts are ordered by join time until setSortOption changes
     * it.
     */
    private val _sortOption = MutableLiveData<FriendSortOption>(FriendSortOption.RECENTLY_ADDED)
    
    // 要轉發的內容
    internal var shareMessage: List<ForwardMessageItem> = listOf()
    internal var shareCollect: List<Long> = listOf()
    internal var sharedUris: List<Uri> = listOf()
    /**
     * Filled by handleExternalFiles; the file case of sendContent uploads from this list, not from
     * sharedUris.
     */
    internal var sharedUriData: List<UriWithMimeType> = listOf()
    internal var shareUrls: List<UrlItem> = listOf()
    
    // 檢查是否所有項目都已選中
    val isRecentChatsAllSelected = _recentChats.map { recentChats ->
        recentChats.isNotEmpty() && recentChats.all { it.selected}
    }
    
    /**
     * Like the other all-selected flags, false for an empty list, so an empty section never shows
     * as fully selected; each flag follows the filtered section, not every target.
     */
    val isContactsAllSelected = contacts.map { contacts ->
        contacts.isNotEmpty() && contacts.all { it.selected }
    }
    
    val isGroupsAllSelected = groups.map { groups ->
        groups.isNotEmpty() && groups.all { it.selected }
    }
    
    val isTagsAllSelected = tags.map { tags ->
        tags.isNotEmpty() && tags.all { it.selected }
    }
    
    /**
     * Each derived section has one source per input it depends on, and each source rebuilds the
     * whole section from the current values of the other inputs; MediatorLiveData runs these only
     * while the section has an active observer.
     */
    init {
        // 初始化最近聊天流
        _recentChats.addSource(_targetsMap) { map ->
            val recentChats = map.values.filter { it.isRecentChat }
            // Matching is a case-insensitive substring test on name or remarkName: query "Ab"
            // keeps a chat named "tabby", since both sides are lowercased.
            val query = _lastSearchQuery.value ?: ""
            
            _recentChats.value = if (query.isEmpty()) {
                recentChats
            } else {
                recentChats.filter {
                    it.name.lowercase().contains(query.lowercase()) ||
                    it.remarkName.lowercase().contains(query.lowercase())
                }
            }
        }
        // Same filter as above, rerun when the query changes while the map stays the same.
        _recentChats.addSource(lastSearchQuery) { query ->
            val map = _targetsMap.value ?: mutableMapOf()
            val recentChats = map.values.filter { it.isRecentChat }
            
            _recentChats.value = if (query.isEmpty()) {
                recentChats
            } else {
                recentChats.filter {
                    it.name.lowercase().contains(query.lowercase()) ||
                    it.remarkName.lowercase().contains(query.lowercase())
                }
            }
        }

        // 初始化好友列表流
        _contacts.addSource(_targetsMap) { map ->
            val query = _lastSearchQuery.value ?: ""
            // Contacts are every non-group entry in the map, recent-chat entries included,
            // filtered by the query and then ordered by sortContacts.
            val sortOption = _sortOption.value ?: FriendSortOption.NAME
            var contacts = map.values.filter { !it.isGroup }

            if (query.isNotEmpty()) {
                contacts = contacts.filter {
                    it.name.lowercase().contains(query.lowercase()) ||
                    it.remarkName.lowercase().contains(query.lowercase())
                }
            }
            
            _contacts.value = sortContacts(contacts, sortOption)
        }
        _contacts.addSource(lastSearchQuery) { query ->
            val map = _targetsMap.value ?: mutableMapOf()
            val sortOption = _sortOption.value ?: FriendSortOption.NAME
            var contacts = map.values.filter { it.isGroup.not() }
            
            if (query.isNotEmpty()) {
                contacts = contacts.filter {
                    it.name.lowercase().contains(query.lowercase()) ||
                    it.remarkName.lowercase().contains(query.lowercase())
                }
            }
            
            _contacts.value = sortContacts(contacts, sortOption)
        }
        // A sort change re-sorts the current filtered set; setSortOption skips equal values, so
        // picking the same option again does not run this.
        _contacts.addSource(_sortOption) { sortOption ->
            val query = _lastSearchQuery.value ?: ""
            val map = _targetsMap.value ?: mutableMapOf()
            var contacts = map.values.filter { !it.isGroup }

            if (query.isNotEmpty()) {
                contacts = contacts.filter {
                    it.name.lowercase().contains(query.lowercase()) ||
                    it.remarkName.lowercase().contains(query.lowercase())
                }
            }

            _contacts.value = sortContacts(contacts, sortOption)
        }

        _groups.addSource(_targetsMap) { map ->
            val query = _lastSearchQuery.value ?: ""
            val groups = map.values.filter { it.isGroup }
            
            _groups.value = if (query.isEmpty()) {
                groups
            } else {
                // Groups match on name only: a query found only in a group's remarkName hides it,
                // unlike in the other sections.
                groups.filter { it.name.lowercase().contains(query.lowercase()) }
            }
        }

        _groups.addSource(lastSearchQuery) { query ->
            val groups = _targetsMap.value?.values?.filter { it.isGroup } ?: listOf()
            
            _groups.value = if (query.isEmpty()) {
                groups
            } else {
                groups.filter { it.name.lowercase().contains(query.lowercase()) }
            }
        }

        // The lambda argument is ignored and the list is read back from _oringinalTags.value,
        // which holds the same value at this point.
        _tags.addSource(_oringinalTags) {
            val query = _lastSearchQuery.value ?: ""
            val tags = _oringinalTags.value ?: emptyList()
            
            _tags.value = if (query.isEmpty()) {
                tags
            } else {
                // Both a tag-list change and a query change (below) match name or remarkName.
                tags.filter { it.name.lowercase().contains(query.lowercase()) ||
                    it.remarkName.lowercase().contains(query.lowercase()) }
            }
        }
        _tags.addSource(lastSearchQuery) { query ->
            val tags = _oringinalTags.value ?: emptyList()
            
            _tags.value = if (query.isEmpty()) {
                tags
            } else {
                tags.filter { it.name.lowercase().contains(query.lowercase()) ||
                    it.remarkName.lowercase().contains(query.lowercase()) }
            }
        }

        // 設置選中項目流
        _selectedTargets.addSource(_targetsMap) { map ->
            val tmp = map.values.filter { it.selected }
            // Selection combines both stores with map entries first and tags after; the tag-list
            // source below keeps that order, so the result does not depend on which store changed.
            val tmp2  = _oringinalTags.value?.filter { it.selected } ?: listOf()

            _selectedTargets.value = tmp + tmp2
        }
        _selectedTargets.addSource(_oringinalTags) {
            val tmp = it.filter { it.selected }
            val tmp2 = _targetsMap.value?.values?.filter{it.selected} ?: listOf()

            _selectedTargets.value = tmp2 + tmp
        }
    }
    
    /**
     * 初始化所有數據
     */
    fun initData() {
        // Use a single IO-dispatched coroutine for all data operations
        viewModelScope.launch(ioDispatcher) {
            // 先加載最近聊天
            loadRecentChatsSync()
            
            // 異步加載其他數據
            launch {
                // Runs only after loadRecentChatsSync returns, because the outer coroutine
                // suspends on it; the three child launches then fetch contacts, groups and tags
                // concurrently on the inherited IO dispatcher, and a failure in one only empties
                // its own list.
                try {
                    friendRepository.getFriendList(true).collect(ContactsCollector(this@UnifiedShareViewModel))
                } catch (e: Exception) {
                    e.printStackTrace()
                    // postValue is needed on IO; this empty list stays in _contacts until the next
                    // map, query or sort change rebuilds it from the map.
                    _contacts.postValue(emptyList())
                }
            }
            launch {
                try {
                    networkRepository.getMyGroupList().collect(GroupsCollector(this@UnifiedShareViewModel))
                } catch (e: Exception) {
                    e.printStackTrace()
                    _groups.postValue(emptyList())
                }
            }
            launch {
                try {
                    networkRepository.getTags(RequestTag()).collect(TagsCollector(this@UnifiedShareViewModel))
                } catch (e: Exception) {
                    e.printStackTrace()
                    _oringinalTags.postValue(emptyList())
                }
            }
        }
    }

    /**
     * Reruns the contact fetch alone, with the same collector and failure handling as initData;
     * loadGroups and loadTags do the same for their lists.
     */
    fun loadContacts(){
        viewModelScope.launch(ioDispatcher){
            try {
                friendRepository.getFriendList(true).collect(ContactsCollector(this@UnifiedShareViewModel))
            } catch (e: Exception) {
                e.printStackTrace()
                _contacts.postValue(emptyList())
            }
        }
    }

    fun loadGroups(){
        viewModelScope.launch(ioDispatcher){
            try {
                networkRepository.getMyGroupList().collect(GroupsCollector(this@UnifiedShareViewModel))
            } catch (e: Exception) {
                e.printStackTrace()
                _groups.postValue(emptyList())
            }
        }
    }

    fun loadTags(){
        viewModelScope.launch(ioDispatcher){
            try {
                networkRepository.getTags(RequestTag()).collect(TagsCollector(this@UnifiedShareViewModel))
            } catch (e: Exception) {
                e.printStackTrace()
                _oringinalTags.postValue(emptyList())
            }
        }
    }
    
    /**
     * 加載最近會話（同步操作）
     */
    private suspend fun loadRecentChatsSync() {
        try {
            // Works on a copy taken when loading starts, so earlier selections are read from that
            // snapshot, and the result is set as a new map instead of changing the held one.
            val map = _targetsMap.value?.toMutableMap() ?: mutableMapOf()
            
            // 從消息會話倉庫獲取最近會話
            val chats = messageSessionRepository.getAllMessageSessionsSync()
                .filter { it.isDelete != 1 && it.groupType != 1 }
                .map { 
                    // A session with groupID above zero is keyed as a group, otherwise by userID
                    // as a user: groupID 0 and userID 42 give TargetId(42, false).
                    val id = if (it.groupID > 0) it.groupID else it.userID
                    val isGroup = it.groupID > 0
                    // Keeps a target's earlier selection when recent chats reload; a target not
                    // yet in the map starts unselected.
                    val selected = map[TargetId(id, isGroup)]?.selected ?: false
                    
                    ShareTarget(
                        id = id,
                        name = it.name ?: "",
                        avatar = it.headImg ?: "",
                        isGroup = isGroup,
                        remarkName = it.name ?: "",
                        selected = selected,
                        isRecentChat = true,
                        recentChatTime = it.lastMsgTimeStamp
                    )
                }
            
            // The map is filled and set on Main because LiveData.setValue must run on the main
            // thread; a chat with the same TargetId as an existing entry replaces it.
            withContext(Dispatchers.Main) {
                chats.forEach { target ->
                    map[TargetId(target.id, target.isGroup)] = target
                }
                _targetsMap.value = map
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // 在出錯情況下提供空列表
            withContext(Dispatchers.Main) {
                // Only the recent chats section is emptied; _targetsMap is left as it was, so the
                // next map or query change fills the section again.
                _recentChats.value = emptyList()
            }
        }
    }

    /**
     * Ties in the time-based orders fall back to nameComparator: under RECENTLY_ADDED, joinTime
     * 200 comes before 100, and two contacts both at 150 are ordered by name; any other option
     * sorts by name alone.
     */
    private fun sortContacts(contacts: List<ShareTarget>, sortOption: FriendSortOption): List<ShareTarget> {
        return when (sortOption) {
            FriendSortOption.NAME -> {
                contacts.sortedWith(nameComparator())
            }
            FriendSortOption.RECENTLY_ADDED -> {
                contacts.sortedWith(compareByDescending<ShareTarget> { it.joinTime } then nameComparator())
            }
            FriendSortOption.RECENTLY_CHAT -> {
                contacts.sortedWith(compareByDescending<ShareTarget> { it.recentChatTime } then nameComparator())
            }
            else -> contacts.sortedWith(nameComparator())
        }
    }

    fun setSortOption(option: FriendSortOption) {
        // Returning on an unchanged option keeps the contacts source from re-sorting and
        // re-emitting the same list.
        if (_sortOption.value == option) return

        _sortOption.value = option
    }
    
    /**
     * 處理聊天消息數據
     */
    fun handleChatMessages(messages: List<ForwardMessageItem>) {
        // The type is set at once with setValue, so the caller must be on the main thread, while
        // the messages are stored later from an IO coroutine; sendContent reads both.
        _sourceType.value = 1
        // Use a single IO-dispatched coroutine for all work
        viewModelScope.launch(ioDispatcher) {
            shareMessage = messages
        }
    }
    
    /**
     * 處理收藏數據
     */
    fun handleCollectionItems(collectIds: List<Long>) {
        _sourceType.value = 2
        // Use a single IO-dispatched coroutine for all work
        viewModelScope.launch(ioDispatcher) {
            shareCollect = collectIds
        }
    }
    
    /**
     * 處理外部URI數據
     */
    fun handleExternalFiles(uris: List<Uri>, context: Context) {
        _sourceType.value = 3
        // Use a single IO-dispatched coroutine for all work
        viewModelScope.launch(ioDispatcher) {
            sharedUris = uris
            // ContentResolver.getType can return null; that null is kept as the mimeType.
            sharedUriData = uris.map { UriWithMimeType(it, context.contentResolver.getType(it)) }
        }
    }
    
    /**
     * 處理URL列表
     */
    fun handleUrlItems(urls: List<com.meldatra.core.entity.kotlin.UrlItem>) {
        // URLs are sent as given, with no upload step.
        _sourceType.value = 4

        viewModelScope.launch(ioDispatcher) {
            shareUrls = urls
        }
    }
    
    /**
     * 選擇或取消選擇目標
     */
    fun updateTargetSelection(target: ShareTarget, selected: Boolean) {
        // On the main thread, as the contacts and groups merges are: a copy read on IO and posted
        // dropped a selection made meanwhile (two quick taps kept only the last one).
        viewModelScope.launch(Dispatchers.Main) {
            // Tags are matched by id alone in the tag list; other targets use the (id, isGroup)
            // key, which keeps a user and a group with the same id apart.
            if (target.isTag) {
                val tags = _oringinalTags.value ?: emptyList()
                _oringinalTags.value = tags.map { if (it.id == target.id) it.copy(selected = selected) else it }
            } else {
                val map = _targetsMap.value?.toMutableMap() ?: mutableMapOf()
                val id = TargetId(target.id, target.isGroup)
                // Only existing entries are updated. A target not in the map is ignored, but the
                // copy is still set.
                map[id]?.let { map[id] = it.copy(selected = selected) }
                _targetsMap.value = map
            }
        }
    }

    /**
     * 全選或取消全選最近聊天
     */
    fun selectAllRecentChats(selected: Boolean) {
        // Acts on the recent chats currently shown: with a query that leaves 3 of 10 visible, only
        // those 3 change. selectAllContacts and selectAllGroups work the same way on their
        // filtered lists.
        viewModelScope.launch(Dispatchers.Main) {
            val recentChats = _recentChats.value ?: emptyList()
            val map = _targetsMap.value?.toMutableMap() ?: mutableMapOf()
            recentChats.forEach { target ->
                val id = TargetId(target.id, target.isGroup)
                map[id]?.let { map[id] = it.copy(selected = selected) }
            }
            _targetsMap.value = map
        }
    }

    /**
     * 全選或取消全選好友
     */
    fun selectAllContacts(selected: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            val contacts = _contacts.value ?: emptyList()
            val map = _targetsMap.value?.toMutableMap() ?: mutableMapOf()
            contacts.forEach { target ->
                val id = TargetId(target.id, target.isGroup)
                map[id]?.let { map[id] = it.copy(selected = selected) }
            }
            _targetsMap.value = map
        }
    }

    /**
     * 全選或取消全選群組
     */
    fun selectAllGroups(selected: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            val groups = _groups.value ?: emptyList()
            val map = _targetsMap.value?.toMutableMap() ?: mutableMapOf()
            groups.forEach { target ->
                val id = TargetId(target.id, target.isGroup)
                map[id]?.let { map[id] = it.copy(selected = selected) }
            }
            _targetsMap.value = map
        }
    }

    /**
     * 全選或取消全選標籤
     */
    fun selectAllTags(selected: Boolean) {
        viewModelScope.launch(Dispatchers.Main) {
            val tags = _oringinalTags.value ?: emptyList()
            // Unlike the other select-all calls, this ignores the query and sets every tag,
            // including those the filter hides.
            _oringinalTags.value = tags.map { it.copy(selected = selected) }
        }
    }
    
    /**
     * 获取当前已选择的所有目标列表
     */
    fun selectedTargetsList(): List<ShareTarget> {
        val map = _targetsMap.value?.toMutableMap() ?: mutableMapOf()

        // Returns map entries only, so selected tags are left out here, while the selectedTargets
        // LiveData includes them.
        return map.values.filter{ it.selected}.toList()
    }
    
    /**
     * 執行轉發操作
     */
    fun sendContent(targets: List<ShareTarget>) {
        val selectedTargets = targets
        // An empty target list sets the error at once and starts no coroutine.
        if (selectedTargets.isEmpty()) {
            _sendResult.value = UiResult.Error("請選擇轉發對象")
            return
        }
        
        // Idle is set before the launch so observers can clear the previous outcome; the outcome
        // of this send arrives later via postValue.
        _sendResult.value = UiResult.Idle
        
        viewModelScope.launch(ioDispatcher) {
            // With no handle call made, the type is null and the coroutine ends without posting,
            // leaving sendResult at Idle.
            val sourceType = _sourceType.value ?: return@launch
            
            try {
                // 獲取選中的用戶ID
                val userIDs = selectedTargets.filterNot{ it.isGroup || it.isTag }.map { it.id }
                // Each target goes into exactly one bucket, and isTag wins over isGroup: user 7,
                // group 12 and tag 3 give [7], [12] and [3]. Each empty bucket is sent as null.
                val groupIDs = selectedTargets.filter { it.isGroup && !it.isTag }.map { it.id }
                val tags = selectedTargets.filter { it.isTag }.map { it.id }
                
                // 根據來源執行不同的轉發邏輯
                when (sourceType) {
                    // Types 1, 2 and 4 differ only in which content argument is non-null; type 3
                    // first uploads the files to get UrlItems. Any other type value posts nothing.
                    1 -> {
                        // 檢查消息列表
                        if (shareMessage.isEmpty()) {
                            _sendResult.postValue(UiResult.Error("沒有可轉發的訊息"))
                            return@launch
                        }
                        
                        // 執行聊天消息轉發
                        networkRepository.forwardMessages(
                            messages = shareMessage, collectIDs = null, urls = null,
                            userIDs = userIDs.ifEmpty { null },
                            groupIDs = groupIDs.ifEmpty { null },
                            tagIDs = tags.ifEmpty { null }
                        ).catch { e ->
                            Timber.e(e, "轉發過程中出錯")
                            // The catch operator turns exceptions from the forward flow into an
                            // Error; exceptions thrown outside that flow reach the outer catch
                            // instead.
                            _sendResult.postValue(UiResult.Error("轉發失敗: ${e.message}"))
                        }.collect { result ->
                            if (!result.isSuccess()) {
                                // The server message is followed by the names of targets that
                                // failed in the first ForwardResult; failed tags are not named.
                                _sendResult.postValue(UiResult.Error("轉發失敗: ${result.msg.orEmpty()} ${getForwardFailTargetsMsg(result.data?.firstOrNull())}"))
                            } else {
                                _sendResult.postValue(UiResult.Success("轉發成功"))
                            }
                        }
                    }
                    
                    2 -> {
                        // 檢查收藏列表
                        if (shareCollect.isEmpty()) {
                            _sendResult.postValue(UiResult.Error("沒有可轉發的收藏"))
                            return@launch
                        }

                        networkRepository.forwardMessages(
                            messages = null, collectIDs = shareCollect, urls = null,
                            userIDs = userIDs.ifEmpty { null },
                            groupIDs = groupIDs.ifEmpty { null },
                            tagIDs = tags.ifEmpty { null }
                        ).catch { e ->
                            Timber.e(e, "轉發過程中出錯")
                            _sendResult.postValue(UiResult.Error("轉發失敗: ${e.message}"))
                        }.collect { result ->
                            if (!result.isSuccess()) {
                                _sendResult.postValue(UiResult.Error("轉發失敗: ${result.msg.orEmpty()} ${getForwardFailTargetsMsg(result.data?.firstOrNull())}"))
                            } else {
                                _sendResult.postValue(UiResult.Success("轉發成功"))
                            }
                        }
                    }
                    
                    // Files are uploaded before any forward; an upload that throws is counted and
                    // skipped, and the forward still goes ahead with the urls that were collected.
                    3 -> {
                        if (sharedUriData.isEmpty()) {
                            _sendResult.postValue(UiResult.Error("沒有可轉發的文件"))
                            return@launch
                        }
                        
                        // 重置上傳結果
                        _uploadResult.postValue(UiResult.Idle)
                        
                        // 收集所有上傳的URL和類型
                        val urlList = mutableListOf<UrlItem>()
                        // Counts only uploads that threw; each finished upload adds one url.
                        var failCount = 0
                        
                        // 逐個上傳文件
                        sharedUriData.forEach { fileData ->
                            try {
                                // Uploads run one after another, since collect suspends until each
                                // upload flow completes.
                                fileUploadManager.uploadOnlyAsFlow(fileData.uri)
                                    .collect(UploadedUrlCollector(this@UnifiedShareViewModel, fileData, urlList))
                            } catch (e: Exception) {
                                Timber.e(e, "上傳文件時出錯")
                                failCount++
                            }
                        }
                        
                        // If every upload threw, this error is posted and no forward is sent.
                        if (urlList.isEmpty()) {
                            _sendResult.postValue(UiResult.Error("所有文件上傳失敗"))
                            return@launch
                        }
                        
                        // 使用轉發文件列表資訊進行轉發
                        networkRepository.forwardMessages(
                            messages = null, collectIDs = null, urls = urlList,
                            userIDs = userIDs.ifEmpty { null },
                            groupIDs = groupIDs.ifEmpty { null },
                            tagIDs = tags.ifEmpty { null }
                        ).catch { e ->
                            Timber.e(e, "轉發過程中出錯")
                            _sendResult.postValue(UiResult.Error("轉發失敗: ${e.message}"))
                        }.collect { result ->
                            if (!result.isSuccess()) {
                                val errorMsg = "轉發失敗: ${result.msg.orEmpty()} ${getForwardFailTargetsMsg(result.data?.firstOrNull())}"
                                // The failed-upload count is added to both outcomes: if one of
                                // three uploads threw and the forward succeeds, the success text
                                // gets "(1個檔案上傳失敗)" appended.
                                _sendResult.postValue(UiResult.Error(if (failCount > 0) "$errorMsg (${failCount}個檔案上傳失敗)" else errorMsg))
                            } else {
                                val successMsg = "轉發成功"
                                _sendResult.postValue(UiResult.Success(if (failCount > 0) "$successMsg (${failCount}個檔案上傳失敗)" else successMsg))
                            }
                        }
                    }
                    
                    4 -> {
                        if (shareUrls.isEmpty()) {
                            _sendResult.postValue(UiResult.Error("沒有可轉發的url"))
                            return@launch
                        }

                        // 使用URL列表進行轉發
                        networkRepository.forwardMessages(
                            messages = null, collectIDs = null, urls = shareUrls,
                            userIDs = userIDs.ifEmpty { null },
                            groupIDs = groupIDs.ifEmpty { null },
                            tagIDs = tags.ifEmpty { null }
                        ).catch { e ->
                            Timber.e(e, "轉發過程中出錯")
                            _sendResult.postValue(UiResult.Error("轉發失敗: ${e.message}"))
                        }.collect { result ->
                            if (!result.isSuccess()) {
                                val errorMsg = "轉發失敗: ${result.msg.orEmpty()} ${getForwardFailTargetsMsg(result.data?.firstOrNull())}"
                                _sendResult.postValue(UiResult.Error(errorMsg))
                            } else {
                                val successMsg = "轉發成功"
                                _sendResult.postValue(UiResult.Success(successMsg))
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Catches whatever escapes the flow's own catch, such as exceptions from upload
                // handling or from building the result text, and posts a single Error.
                Timber.e(e, "轉發內容時出錯")
                _sendResult.postValue(UiResult.Error("轉發失敗: ${e.message}"))
            }
        }
    }
    
    // 資料類
    data class UriWithMimeType(val uri: Uri, val mimeType: String?)
    
    // 獲取轉發失敗的對象名稱
    internal fun getForwardFailTargetsMsg(result: ForwardResult?): String {
        /**
         * Builds a comma-terminated list of names: failed user 5 named "a" and failed group 9
         * named "b" give "a,b,"; a null result or one with no failures gives an empty string.
         */
        var msg = ""
        /**
         * Failed users are looked up with isGroup false and failed groups with isGroup true; an id
         * with no entry in the map adds nothing.
         */
        val map = _targetsMap.value?.toMutableMap() ?: mutableMapOf()
        result?.userResults?.forEach {
            if (it.success.not()) {
                map[TargetId(it.userID, false)]?.let { target ->
                    target.name.let { name ->
                        msg += "$name,"
                    }
                }
            }
        }
        result?.groupResults?.forEach {
            if (it.success.not()) {
                map[TargetId(it.groupID, true)]?.let { target ->
                    target.name.let { name ->
                        msg += "$name,"
                    }
                }
            }
        }
        return msg
    }

    /**
     * Maps a MIME type to a short kind by its top-level prefix: "image/png" gives "pic",
     * "audio/mpeg" gives "audio", and null or "application/pdf" gives "file".
     */
    internal fun getTypeStringFromMimeType(mimeType: String?): String {
        return when {
            mimeType?.startsWith("image/") == true -> "pic"
            mimeType?.startsWith("video/") == true -> "video"
            mimeType?.startsWith("audio/") == true -> "audio"
            else -> "file"
        }
    }

    fun filterTargets(query: String) {
        viewModelScope.launch {
            // Setting the query reruns the recent chats, contacts, groups and tags sources;
            // viewModelScope's main dispatcher meets setValue's main-thread rule.
            _lastSearchQuery.value = query
        }
    }
}
