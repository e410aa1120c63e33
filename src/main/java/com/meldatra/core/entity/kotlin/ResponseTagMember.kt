/*
 * One tag member: a Long id and a name, read from the JSON keys Id and Name.
 */
package com.meldatra.core.entity.kotlin

import com.google.gson.annotations.SerializedName

data class ResponseTagMember(
        @SerializedName("Id")
        val id: Long,
        @SerializedName("Name")
        val name: String) {

}
