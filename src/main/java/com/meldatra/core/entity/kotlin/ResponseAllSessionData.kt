/*
 * Gson-mapped response holding two optional arrays of chat data under "ChatSessions" and "Groups";
 * equals and hashCode compare array contents, not array references.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseAllSessionData(
    @SerializedName("ChatSessions")
    val chatSessions: Array<ResponseAllSessionChatData>? = null,
    @SerializedName("Groups")
    val groups: Array<ResponseAllSessionChatData>? = null
) {
    /**
     * Equal only when each field is null on both sides or holds equal elements in the same order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ResponseAllSessionData

        if (chatSessions != null) {
            if (other.chatSessions == null) return false
            if (!chatSessions.contentEquals(other.chatSessions)) return false
        } else if (other.chatSessions != null) return false
        if (groups != null) {
            if (other.groups == null) return false
            if (!groups.contentEquals(other.groups)) return false
        } else if (other.groups != null) return false

        return true
    }

    /**
     * Combines the content hashes with multiplier 31, counting a null array as 0.
     */
    override fun hashCode(): Int {
        var result = chatSessions?.contentHashCode() ?: 0
        result = 31 * result + (groups?.contentHashCode() ?: 0)
        return result
    }
}
