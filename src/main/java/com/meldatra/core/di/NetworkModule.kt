/*
 * Registers the HTTP stack in Koin as shared singletons, each built lazily the first time it is
 * requested. The single Gson feeds Retrofit's JSON converter, and the single OkHttpClient, with
 * its interceptor chain and timeouts, carries every Retrofit call. NetworkService is then
 * generated from that Retrofit. Because Koin resolves by type, the order of the definitions here
 * does not matter.
 */
package com.meldatra.core.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.meldatra.core.api.DomainSwitchInterceptor
import com.meldatra.core.api.HeaderInterceptor
import com.meldatra.core.api.NetworkService
import com.meldatra.core.api.TimeoutInterceptor
import com.meldatra.core.config.Config
import com.meldatra.core.utils.NetworkLatencyMonitor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 网络模块 - 网络请求相关依赖
 */
val networkModule = module {

    // NetworkLatencyMonitor - 网络延迟监测器
    single { NetworkLatencyMonitor() }

    // Gson - JSON 解析库
    single {
        // Date fields are written and parsed as text in this pattern, with 24-hour hours.
        GsonBuilder()
            .setDateFormat("yyyy-MM-dd HH:mm:ss")
            .create()
    }

    // HttpLoggingInterceptor - 日志拦截器
    single {
        HttpLoggingInterceptor().apply {
            // With level NONE, the interceptor stays in the chain but logs nothing; raising the
            // level turns on logging without any other change.
            level = HttpLoggingInterceptor.Level.NONE
        }
    }

    // OkHttpClient - HTTP 客户端
    single {
        // Application interceptors run in the order they are added, so logging sees the request
        // before the header, domain and timeout interceptors act on it. The client's connect, read
        // and write timeouts all take CONNECT_TIMEOUT, in seconds.
        OkHttpClient.Builder()
            .addInterceptor(get<HttpLoggingInterceptor>())
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(DomainSwitchInterceptor())
            .addInterceptor(TimeoutInterceptor())
            .connectTimeout(Config.CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .readTimeout(Config.CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .writeTimeout(Config.CONNECT_TIMEOUT.toLong(), TimeUnit.SECONDS)
            .build()
    }

    // Retrofit - 网络请求库
    single {
        // Retrofit rejects a base URL whose path does not end in a slash, so SERVER_URL must have
        // one.
        Retrofit.Builder()
            .baseUrl(Config.SERVER_URL)
            .client(get<OkHttpClient>())
            .addConverterFactory(GsonConverterFactory.create(get<Gson>()))
            .build()
    }

    // NetworkService - 网络请求接口
    single {
        // Retrofit turns the interface into a proxy, so callers should inject NetworkService
        // rather than Retrofit.
        get<Retrofit>().create(NetworkService::class.java)
    }
}
