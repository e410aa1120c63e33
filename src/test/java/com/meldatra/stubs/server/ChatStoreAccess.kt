package com.meldatra.stubs.server

/** The stand-in's reports (package-private in ChatStore), read by tests. */
object ChatStoreAccess {
    fun reports(store: ChatStore): List<Map<String, Any>> = synchronized(store) { store.reports.toList() }
}
