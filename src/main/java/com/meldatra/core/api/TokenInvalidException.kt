package com.meldatra.core.api

/**
 * Token 無效或已過期時拋出
 */
class TokenInvalidException(message: String) : Exception(message), GloballyHandledException
