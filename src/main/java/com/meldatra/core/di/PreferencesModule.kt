/*
 * Registers one shared PreferencesManager built from the application context, which must be given
 * to Koin with androidContext at startup.
 */
package com.meldatra.core.di

import com.meldatra.core.preferences.PreferencesManager
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * 首选项模块 - SharedPreferences 相关依赖
 */
val preferencesModule = module {

    // PreferencesManager - SharedPreferences 管理器
    single {
        PreferencesManager(androidContext())
    }
}
