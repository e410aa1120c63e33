package com.meldatra.stubs.server

import java.util.function.Function

/** The stand-in's reports (package-private in ChatStore), read by tests. */
object ChatStoreAccess {
    fun reports(store: ChatStore): List<Map<String, Any>> = synchronized(store) { store.reports.toList() }

    /** The next call of route [name] answers an error (Code 1); later calls reach the route again. */
    fun failOnce(server: ChatServer, name: String) = synchronized(server.store) {
        val routes = server.api.routes
        val route = routes.getValue(name)
        routes[name] = Function { routes[name] = route; ChatApi.fail(1, "failed once") }
    }
}
