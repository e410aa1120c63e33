package com.meldatra.ui.di

import com.meldatra.core.upload.FileUploadManager
import com.meldatra.ui.chat.room.AudioRecordViewModel
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * AudioRecordViewModel 的 Koin ViewModel 定义
 */
val AudioRecordViewModelDefinition: Function2<Scope, ParametersHolder, AudioRecordViewModel> = { scope, _ ->
    AudioRecordViewModel(
        ioDispatcher = Dispatchers.IO,
        fileUploadManager = scope.get<FileUploadManager>()
    )
}
