package com.meldatra.core.di

import org.koin.dsl.module

/**
 * 后台任务模块 - WorkManager、批量发送与文件上传（定义见 WorkerModuleDefinitions）
 */
val workerModule = module(moduleDeclaration = WorkerModuleDefinitions)
