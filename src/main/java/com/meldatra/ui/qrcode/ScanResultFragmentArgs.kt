/*
 * Carries the two optional arguments of the scan result screen, a user-info response and a group,
 * and converts them to and from a Bundle or a SavedStateHandle under the same two string keys. For
 * each field, the code checks at runtime whether its class implements Parcelable or Serializable,
 * tries Parcelable first, and stores or reads the field to match. toBundle pairs with fromBundle,
 * and toSavedStateHandle pairs with fromSavedStateHandle. On reading, a missing key gives null,
 * and a present key whose class implements neither interface throws UnsupportedOperationException.
 * On writing, such a field is silently left out.
 */
package com.meldatra.ui.qrcode

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.meldatra.core.entity.kotlin.Group
import com.meldatra.core.entity.kotlin.ResponseUserInfoByQRCode
import java.io.Serializable

/**
 * Both fields default to null, so an instance built with no arguments is valid and any mix of
 * present and absent values can be passed.
 */
data class ScanResultFragmentArgs(
    val responseUserInfoByQRCode: ResponseUserInfoByQRCode? = null,
    val responseUserInfoGroup: Group? = null
) : NavArgs {
    /**
     * The suppressed warning concerns the casts below. Each cast runs only after isAssignableFrom
     * has confirmed the interface, and a null field casts to null, so the key is still written
     * with a null value that fromBundle later reads back as null.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is tested first, so a class implementing both interfaces is written with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(ResponseUserInfoByQRCode::class.java)) {
            result.putParcelable("responseUserInfoByQRCode", this.responseUserInfoByQRCode as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ResponseUserInfoByQRCode::class.java)) {
            result.putSerializable("responseUserInfoByQRCode", this.responseUserInfoByQRCode as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(Group::class.java)) {
            result.putParcelable("responseUserInfoGroup", this.responseUserInfoGroup as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Group::class.java)) {
            result.putSerializable("responseUserInfoGroup", this.responseUserInfoGroup as Serializable?)
        }
        return result
    }

    /**
     * Mirrors toBundle key for key, but stores the objects in the handle instead of in a Bundle.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(ResponseUserInfoByQRCode::class.java)) {
            result.set("responseUserInfoByQRCode",
                    this.responseUserInfoByQRCode as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ResponseUserInfoByQRCode::class.java)) {
            result.set("responseUserInfoByQRCode",
                    this.responseUserInfoByQRCode as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(Group::class.java)) {
            result.set("responseUserInfoGroup", this.responseUserInfoGroup as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Group::class.java)) {
            result.set("responseUserInfoGroup", this.responseUserInfoGroup as Serializable?)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ScanResultFragmentArgs {
            // Setting this class loader lets the bundle find the app's own classes when get
            // unmarshals the stored Parcelable or Serializable values.
            bundle.setClassLoader(ScanResultFragmentArgs::class.java.classLoader)
            val __responseUserInfoByQRCode : ResponseUserInfoByQRCode?
            if (bundle.containsKey("responseUserInfoByQRCode")) {
                if (Parcelable::class.java.isAssignableFrom(ResponseUserInfoByQRCode::class.java) ||
                        Serializable::class.java.isAssignableFrom(ResponseUserInfoByQRCode::class.java)) {
                    // The nullable cast accepts null, so a key written with a null value yields
                    // null rather than an error.
                    __responseUserInfoByQRCode =
                            bundle.get("responseUserInfoByQRCode") as ResponseUserInfoByQRCode?
                } else {
                    // A present key is rejected here only when the class implements neither
                    // interface; an absent key never reaches this check.
                    throw UnsupportedOperationException(ResponseUserInfoByQRCode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // An absent key leaves the field null, which matches the constructor default.
                __responseUserInfoByQRCode = null
            }
            val __responseUserInfoGroup : Group?
            if (bundle.containsKey("responseUserInfoGroup")) {
                if (Parcelable::class.java.isAssignableFrom(Group::class.java) ||
                        Serializable::class.java.isAssignableFrom(Group::class.java)) {
                    __responseUserInfoGroup = bundle.get("responseUserInfoGroup") as Group?
                } else {
                    throw UnsupportedOperationException(Group::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __responseUserInfoGroup = null
            }
            return ScanResultFragmentArgs(__responseUserInfoByQRCode, __responseUserInfoGroup)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ScanResultFragmentArgs {
            // Follows the same per-field rules as fromBundle, but no class loader is set before
            // reading.
            val __responseUserInfoByQRCode : ResponseUserInfoByQRCode?
            if (savedStateHandle.contains("responseUserInfoByQRCode")) {
                if (Parcelable::class.java.isAssignableFrom(ResponseUserInfoByQRCode::class.java) ||
                        Serializable::class.java.isAssignableFrom(ResponseUserInfoByQRCode::class.java)) {
                    __responseUserInfoByQRCode =
                            savedStateHandle.get<ResponseUserInfoByQRCode?>("responseUserInfoByQRCode")
                } else {
                    throw UnsupportedOperationException(ResponseUserInfoByQRCode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __responseUserInfoByQRCode = null
            }
            val __responseUserInfoGroup : Group?
            if (savedStateHandle.contains("responseUserInfoGroup")) {
                if (Parcelable::class.java.isAssignableFrom(Group::class.java) ||
                        Serializable::class.java.isAssignableFrom(Group::class.java)) {
                    __responseUserInfoGroup = savedStateHandle.get<Group?>("responseUserInfoGroup")
                } else {
                    throw UnsupportedOperationException(Group::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __responseUserInfoGroup = null
            }
            return ScanResultFragmentArgs(__responseUserInfoByQRCode, __responseUserInfoGroup)
        }
    }
}
