/*
 * Request base whose Cmd field Gson serializes along with each subclass's own fields.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

open class WSBaseRequest(@SerializedName("Cmd") var cmd: String? = null)
