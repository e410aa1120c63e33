/*
 * Holds a friend application request whose Source text is built from an enum case and a parameter.
 * setSource stores the result of getTypeContent, which maps each SOURCE_TYPE to either a fixed
 * label or a colon-separated pattern that embeds the parameter.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class RequestApplyFriend(
    @SerializedName("UserID") var userID: Long = 0,
    @SerializedName("Remark") var remark: String? = null,
    @SerializedName("VChatID") val vChatID: String? = null,
    @SerializedName("GroupID") var groupID: Long = 0,
    @SerializedName("Source") var source: String? = null
) : BaseRequest() {

    fun setSource(type: SOURCE_TYPE, parameter: String) {
        this.source = getTypeContent(type, parameter)
    }

    enum class SOURCE_TYPE {
        Search, Session_Card, QRCode,
        Group_Head,
        Group_Card, Group_Add_Friend
    }

    companion object {
        /**
         * Search and QRCode ignore the parameter; Group_Card with "12" yields "Group:12:Card", and
         * Group_Add_Friend yields "Group:12:Application".
         */
        fun getTypeContent(type: SOURCE_TYPE, parameter: String): String {
            return when (type) {
                SOURCE_TYPE.Search -> "Search"
                SOURCE_TYPE.Session_Card -> "Session:$parameter:Card"
                SOURCE_TYPE.QRCode -> "QRCode"
                SOURCE_TYPE.Group_Head -> "Group:$parameter:Head"
                SOURCE_TYPE.Group_Card -> "Group:$parameter:Card"
                SOURCE_TYPE.Group_Add_Friend -> "Group:$parameter:Application"
            }
        }
    }

}
