/*
 * Message-only exception marked GloballyHandledException for handling by a global interceptor.
 */
package com.meldatra.core.api

class UpgradeRequiredException(message: String) : Exception(message), GloballyHandledException
