/*
 * Open Gson base holding just a command name under key Cmd.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

open class WSBaseCmd(@SerializedName("Cmd") var cmd: String? = null)
