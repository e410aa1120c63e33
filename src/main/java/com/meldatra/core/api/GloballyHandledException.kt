package com.meldatra.core.api

/**
 * 標記介面：表示這個例外會被全域攔截器處理
 */
interface GloballyHandledException
