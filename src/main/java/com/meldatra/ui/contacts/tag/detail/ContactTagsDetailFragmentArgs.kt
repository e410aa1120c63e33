/*
 * Holds the tag detail screen's three navigation arguments (tag name, tag id and tag count) and
 * converts them to and from a Bundle or a SavedStateHandle under the same three keys. The instance
 * methods write every field. The companion readers take each key only if it is present and
 * otherwise use the constructor's defaults, so a round trip through either container gives back an
 * equal object. In the SavedStateHandle path any present key holding null is rejected; in the
 * Bundle path only tagName can be.
 */
package com.meldatra.ui.contacts.tag.detail

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ContactTagsDetailFragmentArgs(
    val tagName: String = "",
    val tagId: Long = 0,
    val tagCount: Int = 0
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("tagName", this.tagName)
        result.putLong("tagId", this.tagId)
        result.putInt("tagCount", this.tagCount)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("tagName", this.tagName)
        result.set("tagId", this.tagId)
        result.set("tagCount", this.tagCount)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ContactTagsDetailFragmentArgs {
            // Sets the class loader before any value is read, so anything unparceled from this
            // bundle resolves against the app's classes.
            bundle.classLoader = ContactTagsDetailFragmentArgs::class.java.classLoader
            val tmpTagName : String?
            tmpTagName = if (bundle.containsKey("tagName")) {
                bundle.getString("tagName")
                    ?: throw IllegalArgumentException("Argument \"tagName\" is marked as non-null but was passed a null value.")
            } else {
                ""
            }
            val tmpTagId : Long
            tmpTagId = if (bundle.containsKey("tagId")) {
                // Bundle.getLong returns 0 when the stored value is not a Long, so a wrongly typed
                // tagId reads as 0 here instead of failing.
                bundle.getLong("tagId")
            } else {
                0
            }
            val tmpTagCount : Int
            tmpTagCount = if (bundle.containsKey("tagCount")) {
                bundle.getInt("tagCount")
            } else {
                0
            }
            return ContactTagsDetailFragmentArgs(tmpTagName, tmpTagId, tmpTagCount)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ContactTagsDetailFragmentArgs {
            val tmpTagName : String
            tmpTagName = if (savedStateHandle.contains("tagName")) {
                // The untyped get is cast to String on assignment, so a value of another type
                // throws ClassCastException instead of defaulting as fromBundle would.
                savedStateHandle["tagName"]
                    ?: throw IllegalArgumentException("Argument \"tagName\" is marked as non-null but was passed a null value")
            } else {
                ""
            }
            val tmpTagId : Long
            tmpTagId = if (savedStateHandle.contains("tagId")) {
                // A boxed Integer stored under tagId fails the cast to Long here, while fromBundle
                // would have read it as 0.
                savedStateHandle["tagId"]
                    ?: throw IllegalArgumentException("Argument \"tagId\" of type long does not support null values")
            } else {
                0
            }
            val tmpTagCount : Int
            tmpTagCount = if (savedStateHandle.contains("tagCount")) {
                savedStateHandle["tagCount"]
                    ?: throw IllegalArgumentException("Argument \"tagCount\" of type integer does not support null values")
            } else {
                0
            }
            return ContactTagsDetailFragmentArgs(tmpTagName, tmpTagId, tmpTagCount)
        }
    }
}
