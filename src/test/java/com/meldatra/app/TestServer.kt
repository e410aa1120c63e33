package com.meldatra.app

import com.meldatra.stubs.server.ChatServer

/**
 * The chat-server stand-in (stubs/server) for tests and the start: started once per test JVM on a
 * free loopback port, with the app's settings (config.ConfigProvider) pointed at it.
 */
object TestServer {

    val server: ChatServer by lazy {
        ChatServer().start().also {
            System.setProperty("vchat.apiUrl", it.apiUrl())
            System.setProperty("vchat.uploadUrl", it.uploadUrl())
            System.setProperty("vchat.fileUrl", it.fileUrl())
            System.setProperty("vchat.wsUrl", it.wsUrl)
        }
    }

    /** Starts the server (once) and points the app at it; call before the app starts. */
    fun start(): ChatServer = server
}
