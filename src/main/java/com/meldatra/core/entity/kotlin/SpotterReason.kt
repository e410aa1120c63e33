/*
 * Pairs a numeric ID with optional reason text, mapped from JSON keys ID and Reason, and
 * parcelable.
 */
package com.meldatra.core.entity.kotlin

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class SpotterReason(
        @SerializedName("ID")
        var id: Long = 0,
        @SerializedName("Reason")
        var reason: String? = null
) : Parcelable
