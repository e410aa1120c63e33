/*
 * Registers Koin singletons so that CallRepositoryImpl and any other consumer share one
 * CallStateManager and one AgoraAudioManager.
 */
package com.meldatra.core.di

import com.meldatra.core.call.data.manager.AgoraAudioManager
import com.meldatra.core.call.data.manager.CallStateManager
import com.meldatra.core.call.data.repository.CallRepositoryImpl
import com.meldatra.core.call.domain.repository.CallRepository
import com.meldatra.core.repository.NetworkRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.module

val callModule = module {
    single { CallStateManager() }
    // Creation fails on first use unless a definition qualified "agoraAppId" is loaded.
    single { AgoraAudioManager(androidContext(), get(named("agoraAppId"))) }
    // Registered under the CallRepository interface only, so it must be requested by that type.
    single<CallRepository> { 
        CallRepositoryImpl(androidContext(), get<NetworkRepository>(), get<AgoraAudioManager>(), get<CallStateManager>()) 
    }
}
