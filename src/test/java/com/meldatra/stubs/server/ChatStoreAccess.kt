package com.meldatra.stubs.server

import java.util.function.Function

/** The stand-in's reports and routes (package-private in ChatStore and ChatApi), for tests. */
object ChatStoreAccess {
    fun reports(store: ChatStore): List<Map<String, Any>> = synchronized(store) { store.reports.toList() }

    /** The next call of route [name] answers an error (Code 1); later calls reach the route again. */
    fun failOnce(server: ChatServer, name: String) = synchronized(server.store) {
        val routes = server.api.routes
        val route = routes.getValue(name)
        routes[name] = Function { routes[name] = route; ChatApi.fail(1, "failed once") }
    }

    /** Calls of route [name] fail (HTTP 500, as a broken server) until the returned function is run. */
    fun down(server: ChatServer, name: String): () -> Unit = synchronized(server.store) {
        val routes = server.api.routes
        val route = routes.getValue(name)
        routes[name] = Function { throw IllegalStateException("$name is down") }
        return { synchronized(server.store) { routes[name] = route } }
    }

    /** [route] answers for [groupId] [ms] later; the store's lock is let go meanwhile, as on a slow network. */
    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    fun slow(server: ChatServer, route: String, groupId: Long, ms: Long) = synchronized(server.store) {
        val answer = server.api.routes.getValue(route)
        server.api.routes[route] = Function { r ->
            if (r.l("GroupID") == groupId) (server.store as Object).wait(ms)
            answer.apply(r)
        }
    }

    /** The next call of route [name] answers [ms] later, as on a slow network; later calls answer at once. */
    @Suppress("PLATFORM_CLASS_MAPPED_TO_KOTLIN")
    fun slowOnce(server: ChatServer, name: String, ms: Long) = synchronized(server.store) {
        val routes = server.api.routes
        val route = routes.getValue(name)
        routes[name] = Function { r -> routes[name] = route; (server.store as Object).wait(ms); route.apply(r) }
    }
}
