package com.meldatra.stubs.server

import java.util.function.Function

/** The stand-in's routes (private in ChatApi), for tests that need a slow answer. */
object ChatApiAccess {
    /** [route] answers for [groupId] [ms] later; the store's lock is let go meanwhile, as on a slow network. */
    @Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    fun slow(server: ChatServer, route: String, groupId: Long, ms: Long) {
        val field = ChatApi::class.java.getDeclaredField("routes").apply { isAccessible = true }
        val routes = field.get(server.api) as MutableMap<String, Function<ChatApi.Req, Any>>
        val answer = routes.getValue(route)
        routes[route] = Function { r ->
            if (r.l("GroupID") == groupId) (server.store as Object).wait(ms)
            answer.apply(r)
        }
    }
}
