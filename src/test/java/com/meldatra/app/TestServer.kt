package com.meldatra.app

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.meldatra.stubs.server.ChatServer
import java.net.HttpURLConnection
import java.net.URL

/**
 * The chat-server stand-in (stubs/server) for tests and the start: started once per test JVM on a
 * free loopback port, with the app's settings (config.ConfigProvider) pointed at it.
 */
object TestServer {

    /** A user registered on the stand-in; [token] is its own session (the other side of a chat). */
    data class User(val id: Long, val phone: String, val password: String, val nick: String, val token: String)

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

    private var lastPhone = 10_000_000L + (System.nanoTime() % 1_000_000L) * 10

    /** Calls one REST endpoint of the stand-in as a client would ([token] for a signed-in user). */
    fun call(name: String, body: Map<String, Any?> = emptyMap(), token: String? = null): JsonObject {
        val connection = URL(start().apiUrl() + name).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        val json = Gson().toJson(if (token == null) body else body + ("Token" to token))
        connection.outputStream.use { it.write(json.toByteArray()) }
        val response = connection.inputStream.use { it.readBytes().decodeToString() }
        return JsonParser.parseString(response).asJsonObject
    }

    /** Registers a new user (+60, a fresh phone number) with a password and a nickname. */
    @Synchronized
    fun newUser(nick: String = "User", password: String = "secret123"): User {
        val phone = (++lastPhone).toString()
        call("GETVABCP", mapOf("TelCode" to "60", "Phone" to phone, "Type" to 1))
        val code = server.store.lastSmsCode(phone)
        val login = call("PhoneRegister", mapOf("TelCode" to "60", "Phone" to phone, "Code" to code))
        val token = login["Token"].asString
        call("UpdatePassword", mapOf("Password" to password, "AffirmPassword" to password), token)
        call("UpdateNickName", mapOf("NickName" to nick), token)
        return User(login["UID"].asLong, phone, password, nick, token)
    }
}
