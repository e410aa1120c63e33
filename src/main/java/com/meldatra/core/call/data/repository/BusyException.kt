package com.meldatra.core.call.data.repository

/**
 * 已有通話進行中時發起新通話的失敗原因
 */
class BusyException(message: String) : Exception(message)
