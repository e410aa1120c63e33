package com.meldatra.ui.di

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import com.meldatra.core.cache.FriendCacheService
import com.meldatra.core.repository.ChatRepository
import com.meldatra.core.repository.EmojiRepository
import com.meldatra.core.repository.FriendRepository
import com.meldatra.core.repository.MessageSessionRepository
import com.meldatra.core.repository.NetworkRepository
import com.meldatra.core.upload.FileUploadManager
import com.meldatra.ui.chat.room.BaseChatViewModel
import com.meldatra.ui.chat.room.manager.ChatMessageManagerFactory
import kotlinx.coroutines.Dispatchers
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * BaseChatViewModel 的 Koin ViewModel 定义
 */
val BaseChatViewModelDefinition: Function2<Scope, ParametersHolder, BaseChatViewModel> = { scope, _ ->
    BaseChatViewModel(
        application = scope.androidContext().applicationContext as Application,
        chatMessageManagerFactory = scope.get<ChatMessageManagerFactory>(),
        chatRepository = scope.get<ChatRepository>(),
        messageSessionRepository = scope.get<MessageSessionRepository>(),
        networkRepository = scope.get<NetworkRepository>(),
        friendCacheService = scope.get<FriendCacheService>(),
        emojiRepository = scope.get<EmojiRepository>(),
        friendRepository = scope.get<FriendRepository>(),
        ioDispatcher = Dispatchers.IO,
        fileUploadManager = scope.get<FileUploadManager>(),
        savedStateHandle = scope.get<SavedStateHandle>()
    )
}
