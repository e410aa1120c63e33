/*
 * Holds one tag parsed by Gson from the Id, TagName, TagCount and TagMember keys, plus four local
 * flags for selected, new, removable and pending states.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseTagItem(
        @SerializedName("Id")
        val id: Int,
        @SerializedName("TagName")
        val tagName: String,
        @SerializedName("TagCount")
        val tagCount: Int,
        @SerializedName("TagMember")
        val tagMember: List<ResponseTagMember>? = null,
        val isSelected: Boolean = false, // 選擇
        val isNewTag: Boolean = false, // 新建標籤
        val isRemovable: Boolean = false, // 移除
        val isPending: Boolean = false
) {

}
