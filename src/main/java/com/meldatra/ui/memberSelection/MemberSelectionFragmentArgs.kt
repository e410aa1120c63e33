/*
 * Carries the navigation arguments of the member-selection screen and converts them to and from a
 * Bundle and a SavedStateHandle under the same six keys. The writers store every field. The
 * readers require action and preSelectedUserIds to be present, fill dataSource with "friends" and
 * the numeric fields with 0 when their keys are absent, and reject nulls for non-nullable values.
 * equals, hashCode and toString are written out so that the id array is compared, hashed and
 * printed by content.
 */
package com.meldatra.ui.memberSelection

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

/**
 * action is required and non-null. preSelectedUserIds is required as a key but may hold null. The
 * defaults here match the ones the readers substitute for missing keys.
 */
data class MemberSelectionFragmentArgs(
    val action: MemberSelectionAction,
    val preSelectedUserIds: LongArray?,
    val dataSource: String = "friends",
    val groupId: Long = 0,
    val tagId: Long = 0,
    val tagMemberSize: Int = 0
) : NavArgs {
    /**
     * Writes each field under its property name, so fromBundle can read the result back. A null
     * preSelectedUserIds is still written, which keeps the key present as fromBundle demands.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        // The check runs on the declared class, not the instance. An enum type lands in the
        // Serializable branch because Java enums are Serializable. A type that is neither throws
        // before any key is written.
        if (Parcelable::class.java.isAssignableFrom(MemberSelectionAction::class.java)) {
            result.putParcelable("action", this.action as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MemberSelectionAction::class.java)) {
            result.putSerializable("action", this.action as Serializable)
        } else {
            throw UnsupportedOperationException(MemberSelectionAction::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        result.putString("dataSource", this.dataSource)

        result.putLong("groupId", this.groupId)

        result.putLong("tagId", this.tagId)

        result.putLongArray("preSelectedUserIds", this.preSelectedUserIds)

        result.putInt("tagMemberSize", this.tagMemberSize)
        return result
    }

    /**
     * Mirrors toBundle key for key, storing the values in a SavedStateHandle for
     * fromSavedStateHandle to read.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(MemberSelectionAction::class.java)) {
            result.set("action", this.action as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(MemberSelectionAction::class.java)) {
            result.set("action", this.action as Serializable)
        } else {
            throw UnsupportedOperationException(MemberSelectionAction::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }

        result.set("dataSource", this.dataSource)

        result.set("groupId", this.groupId)

        result.set("tagId", this.tagId)

        result.set("preSelectedUserIds", this.preSelectedUserIds)

        result.set("tagMemberSize", this.tagMemberSize)
        return result
    }

    /**
     * Overridden because a data class would compare the LongArray by reference. Here two args
     * holding separate arrays [1, 2] and [1, 2] are equal, and two null arrays are equal too.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is MemberSelectionFragmentArgs) return false
        if (this.action != other.action) return false
        if (!this.preSelectedUserIds.contentEquals(other.preSelectedUserIds)) return false
        if (this.dataSource != other.dataSource) return false
        if (this.groupId != other.groupId) return false
        if (this.tagId != other.tagId) return false
        if (this.tagMemberSize != other.tagMemberSize) return false
        return true
    }

    override fun hashCode(): Int {
        var result = action.hashCode()
        // contentHashCode keeps this consistent with equals: equal arrays give the same hash. A
        // null array contributes 0, so this step reduces to 31 * result.
        result = 31 * result + preSelectedUserIds.contentHashCode()
        result = 31 * result + dataSource.hashCode()
        result = 31 * result + groupId.hashCode()
        result = 31 * result + tagId.hashCode()
        result = 31 * result + tagMemberSize.hashCode()
        return result
    }

    override fun toString(): String {
        // contentToString prints the ids, for example [1, 2] or null, instead of the array's
        // identity.
        return "MemberSelectionFragmentArgs(action=$action, preSelectedUserIds=${preSelectedUserIds.contentToString()}, dataSource=$dataSource, groupId=$groupId, tagId=$tagId, tagMemberSize=$tagMemberSize)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MemberSelectionFragmentArgs {
            // The class loader is set before any read so that a Parcelable or Serializable action
            // can be unmarshalled with this app's classes.
            bundle.classLoader = MemberSelectionFragmentArgs::class.java.classLoader
            val __action : MemberSelectionAction?
            if (bundle.containsKey("action")) {
                if (Parcelable::class.java.isAssignableFrom(MemberSelectionAction::class.java) || Serializable::class.java.isAssignableFrom(MemberSelectionAction::class.java)) {
                    // bundle.get returns the stored object untyped. The cast throws
                    // ClassCastException if the key holds a value of another type.
                    __action = bundle.get("action") as MemberSelectionAction?
                } else {
                    throw UnsupportedOperationException(MemberSelectionAction::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key holding null is rejected just like a missing key, so action is
                // never null in the returned object.
                if (__action == null) {
                    throw IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue")
            }
            val __dataSource : String
            if (bundle.containsKey("dataSource")) {
                // An explicitly stored null is an error, while an absent key falls back to
                // "friends"; containsKey tells the two cases apart.
                __dataSource = bundle.getString("dataSource") ?: throw IllegalArgumentException("Argument \"dataSource\" is marked as non-null but was passed a null value.")
            } else {
                __dataSource = "friends"
            }
            val __groupId : Long
            if (bundle.containsKey("groupId")) {
                __groupId = bundle.getLong("groupId")
            } else {
                __groupId = 0
            }
            val __tagId : Long
            if (bundle.containsKey("tagId")) {
                __tagId = bundle.getLong("tagId")
            } else {
                __tagId = 0
            }
            val __preSelectedUserIds: LongArray?
            if (bundle.containsKey("preSelectedUserIds")) {
                // Unlike action, a present key with a null value is accepted here, so
                // preSelectedUserIds can come back null; only a missing key throws.
                __preSelectedUserIds = bundle.getLongArray("preSelectedUserIds")
            } else {
                throw IllegalArgumentException("Required argument \"preSelectedUserIds\" is missing and does not have an android:defaultValue")
            }
            val __tagMemberSize : Int
            if (bundle.containsKey("tagMemberSize")) {
                __tagMemberSize = bundle.getInt("tagMemberSize")
            } else {
                __tagMemberSize = 0
            }
            return MemberSelectionFragmentArgs(__action, __preSelectedUserIds, __dataSource, __groupId, __tagId, __tagMemberSize)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MemberSelectionFragmentArgs {
            // Follows the same rules as fromBundle, except that the long and int fields are read
            // as nullable values. A stored null for groupId, tagId or tagMemberSize therefore
            // throws here.
            val __action : MemberSelectionAction?
            if (savedStateHandle.contains("action")) {
                if (Parcelable::class.java.isAssignableFrom(MemberSelectionAction::class.java) || Serializable::class.java.isAssignableFrom(MemberSelectionAction::class.java)) {
                    __action = savedStateHandle.get<MemberSelectionAction?>("action")
                } else {
                    throw UnsupportedOperationException(MemberSelectionAction::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__action == null) {
                    throw IllegalArgumentException("Argument \"action\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"action\" is missing and does not have an android:defaultValue")
            }
            val __dataSource : String?
            if (savedStateHandle.contains("dataSource")) {
                __dataSource = savedStateHandle["dataSource"]
                if (__dataSource == null) {
                    throw IllegalArgumentException("Argument \"dataSource\" is marked as non-null but was passed a null value")
                }
            } else {
                __dataSource = "friends"
            }
            val __groupId : Long?
            if (savedStateHandle.contains("groupId")) {
                // The handle stores boxed values, so a key explicitly set to null is detected and
                // rejected here.
                __groupId = savedStateHandle["groupId"]
                if (__groupId == null) {
                    throw IllegalArgumentException("Argument \"groupId\" of type long does not support null values")
                }
            } else {
                __groupId = 0
            }
            val __tagId : Long?
            if (savedStateHandle.contains("tagId")) {
                __tagId = savedStateHandle["tagId"]
                if (__tagId == null) {
                    throw IllegalArgumentException("Argument \"tagId\" of type long does not support null values")
                }
            } else {
                __tagId = 0
            }
            val __preSelectedUserIds: LongArray?
            if (savedStateHandle.contains("preSelectedUserIds")) {
                // As in fromBundle, a present but null value is accepted; only an absent key is an
                // error.
                __preSelectedUserIds = savedStateHandle["preSelectedUserIds"]
            } else {
                throw IllegalArgumentException("Required argument \"preSelectedUserIds\" is missing and does not have an android:defaultValue")
            }
            val __tagMemberSize : Int?
            if (savedStateHandle.contains("tagMemberSize")) {
                __tagMemberSize = savedStateHandle["tagMemberSize"]
                if (__tagMemberSize == null) {
                    throw IllegalArgumentException("Argument \"tagMemberSize\" of type integer does not support null values")
                }
            } else {
                __tagMemberSize = 0
            }
            return MemberSelectionFragmentArgs(__action, __preSelectedUserIds, __dataSource, __groupId, __tagId, __tagMemberSize)
        }
    }
}
