package com.meldatra.ui.chat.room

import android.content.ComponentCallbacks
import com.meldatra.core.websocket.WebSocketHelper
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

// 延迟从 Koin 作用域获取 WebSocketHelper
@OptIn(KoinInternalApi::class)
fun ComponentCallbacks.webSocketHelperProvider(
    qualifier: Qualifier?,
    parameters: ParametersDefinition?
): () -> WebSocketHelper = {
    getKoinScope().get(WebSocketHelper::class, qualifier, parameters)
}
