/*
 * Room entity that caches the signed-in user's own profile, holding at most one row per ownerId
 * because ownerId is the sole primary key. Helper methods turn raw fields into display strings,
 * and map integer flags to booleans.
 */
package com.meldatra.core.database.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "my_profile_cache")
data class MyProfileCacheEntity(
    @PrimaryKey
    val ownerId: Long,
    val uid: Long,
    val nickName: String?,
    val headImg: String?,
    val sign: String?,
    val email: String?,
    val telCode: String?,
    val phone: String?,
    val birthDay: String?,
    val gender: Int,
    val country: String?,
    val province: String?,
    val city: String?,
    val vChatId: String?,
    val type: Int,
    val onLine: Int,
    val pcOnLine: Int,
    val lastLoginTime: String?,
    val qrCode: String?,
    val updatedAt: Long
) {
    fun getFormattedPhone(): String? {
        // Both parts must be non-blank to get the prefixed form, e.g. telCode "44" and phone
        // "7700" give "+44 7700"; otherwise phone is returned as stored, even if null or blank.
        return if (!telCode.isNullOrBlank() && !phone.isNullOrBlank()) {
            "+$telCode $phone"
        } else {
            phone
        }
    }

    fun getDisplayName(): String {
        return nickName ?: ""
    }

    fun getLocationString(): String {
        // Null and blank parts are dropped, so country "X", a null province and a blank city give
        // "X", and all three missing give an empty string.
        return listOfNotNull(country, province, city)
            .filter { it.isNotBlank() }
            .joinToString(" ")
    }

    fun isOnline(): Boolean = onLine == 1

    fun isPcOnline(): Boolean = pcOnLine == 1

    fun isActivityAccount(): Boolean = type == 2
}
