/*
 * Carries the navigation arguments for the multimedia file detail screen and converts them to and
 * from a Bundle or a SavedStateHandle under the same string keys. On reading back, ownerId,
 * category and clickedMessageId are required, while sessionId, groupId and role fall back to 0 and
 * isNewestFirst to true when their keys are absent. The category is stored as Parcelable or
 * Serializable depending on which interface MultimediaFileCategory implements, which is checked at
 * run time; any other type throws UnsupportedOperationException. The write pair and the read pair
 * must use identical keys, or a renamed key silently falls back to its default or raises a
 * missing-argument error.
 */
package com.meldatra.ui.chat.room.multimedia

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import com.meldatra.core.entity.kotlin.MultimediaFileCategory
import java.io.Serializable

/**
 * These defaults match the fallbacks in fromBundle and fromSavedStateHandle, so an absent optional
 * key and an omitted constructor argument give the same value.
 */
data class MultimediaFileDetailFragmentArgs(
  val ownerId: Long,
  val category: MultimediaFileCategory?,
  val clickedMessageId: Long,
  val sessionId: Long = 0L,
  val groupId: Long = 0L,
  val role: Int = 0,
  val isNewestFirst: Boolean = true
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putLong("sessionId", this.sessionId)
    result.putLong("groupId", this.groupId)
    result.putLong("ownerId", this.ownerId)
    // Parcelable is tested before Serializable, so a category type implementing both is written as
    // Parcelable. A null category is stored under the key as null in either branch, which the read
    // methods accept.
    if (Parcelable::class.java.isAssignableFrom(MultimediaFileCategory::class.java)) {
      result.putParcelable("category", this.category as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(MultimediaFileCategory::class.java)) {
      result.putSerializable("category", this.category as Serializable?)
    } else {
      throw UnsupportedOperationException(MultimediaFileCategory::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putLong("clickedMessageId", this.clickedMessageId)
    result.putInt("role", this.role)
    result.putBoolean("isNewestFirst", this.isNewestFirst)
    return result
  }

  /**
   * Mirrors toBundle key for key, so a handle built here reads back through fromSavedStateHandle
   * with the same values.
   */
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("sessionId", this.sessionId)
    result.set("groupId", this.groupId)
    result.set("ownerId", this.ownerId)
    if (Parcelable::class.java.isAssignableFrom(MultimediaFileCategory::class.java)) {
      result.set("category", this.category as Parcelable?)
    } else if (Serializable::class.java.isAssignableFrom(MultimediaFileCategory::class.java)) {
      result.set("category", this.category as Serializable?)
    } else {
      throw UnsupportedOperationException(MultimediaFileCategory::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    result.set("clickedMessageId", this.clickedMessageId)
    result.set("role", this.role)
    result.set("isNewestFirst", this.isNewestFirst)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MultimediaFileDetailFragmentArgs {
      // The class loader is set before any read so the bundle can unmarshal the category object,
      // which is a Parcelable or Serializable of this app's own class.
      bundle.setClassLoader(MultimediaFileDetailFragmentArgs::class.java.classLoader)
      val __sessionId : Long
      // Optional key, so a missing sessionId becomes 0L; groupId and role follow the same pattern
      // with 0.
      if (bundle.containsKey("sessionId")) {
        __sessionId = bundle.getLong("sessionId")
      } else {
        __sessionId = 0L
      }
      val __groupId : Long
      if (bundle.containsKey("groupId")) {
        __groupId = bundle.getLong("groupId")
      } else {
        __groupId = 0L
      }
      val __ownerId : Long
      // Required key with no fallback, so a bundle without ownerId throws
      // IllegalArgumentException; clickedMessageId is handled the same way.
      if (bundle.containsKey("ownerId")) {
        __ownerId = bundle.getLong("ownerId")
      } else {
        throw IllegalArgumentException("Required argument \"ownerId\" is missing and does not have an android:defaultValue")
      }
      val __category : MultimediaFileCategory?
      if (bundle.containsKey("category")) {
        if (Parcelable::class.java.isAssignableFrom(MultimediaFileCategory::class.java) ||
            Serializable::class.java.isAssignableFrom(MultimediaFileCategory::class.java)) {
          // The key must exist, but its value may be null, giving a null category; a stored value
          // of another type fails this cast with ClassCastException.
          __category = bundle.get("category") as MultimediaFileCategory?
        } else {
          throw UnsupportedOperationException(MultimediaFileCategory::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
      }
      val __clickedMessageId : Long
      if (bundle.containsKey("clickedMessageId")) {
        __clickedMessageId = bundle.getLong("clickedMessageId")
      } else {
        throw IllegalArgumentException("Required argument \"clickedMessageId\" is missing and does not have an android:defaultValue")
      }
      val __role : Int
      if (bundle.containsKey("role")) {
        __role = bundle.getInt("role")
      } else {
        __role = 0
      }
      val __isNewestFirst : Boolean
      if (bundle.containsKey("isNewestFirst")) {
        __isNewestFirst = bundle.getBoolean("isNewestFirst")
      } else {
        // Falls back to true, not false, matching the constructor default.
        __isNewestFirst = true
      }
      // Values are passed by position in constructor order, required ones first. ownerId and
      // clickedMessageId are both Long, so swapping them here would still compile.
      return MultimediaFileDetailFragmentArgs(__ownerId, __category, __clickedMessageId,
          __sessionId, __groupId, __role, __isNewestFirst)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle):
        MultimediaFileDetailFragmentArgs {
      // Each value is read as nullable because a SavedStateHandle can hold a key whose value is
      // null. For the Long, Int and Boolean arguments such a null is rejected, unlike an absent
      // key. For example, sessionId set to null throws, while a handle without sessionId gives 0L.
      val __sessionId : Long?
      if (savedStateHandle.contains("sessionId")) {
        __sessionId = savedStateHandle["sessionId"]
        if (__sessionId == null) {
          throw IllegalArgumentException("Argument \"sessionId\" of type long does not support null values")
        }
      } else {
        __sessionId = 0L
      }
      val __groupId : Long?
      if (savedStateHandle.contains("groupId")) {
        __groupId = savedStateHandle["groupId"]
        if (__groupId == null) {
          throw IllegalArgumentException("Argument \"groupId\" of type long does not support null values")
        }
      } else {
        __groupId = 0L
      }
      val __ownerId : Long?
      if (savedStateHandle.contains("ownerId")) {
        // ownerId must be both present and non-null, and each failure throws
        // IllegalArgumentException with its own message.
        __ownerId = savedStateHandle["ownerId"]
        if (__ownerId == null) {
          throw IllegalArgumentException("Argument \"ownerId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"ownerId\" is missing and does not have an android:defaultValue")
      }
      val __category : MultimediaFileCategory?
      if (savedStateHandle.contains("category")) {
        if (Parcelable::class.java.isAssignableFrom(MultimediaFileCategory::class.java) ||
            Serializable::class.java.isAssignableFrom(MultimediaFileCategory::class.java)) {
          // Unlike the primitive-typed arguments, a null category is accepted here, matching the
          // nullable category property.
          __category = savedStateHandle.get<MultimediaFileCategory?>("category")
        } else {
          throw UnsupportedOperationException(MultimediaFileCategory::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue")
      }
      val __clickedMessageId : Long?
      if (savedStateHandle.contains("clickedMessageId")) {
        __clickedMessageId = savedStateHandle["clickedMessageId"]
        if (__clickedMessageId == null) {
          throw IllegalArgumentException("Argument \"clickedMessageId\" of type long does not support null values")
        }
      } else {
        throw IllegalArgumentException("Required argument \"clickedMessageId\" is missing and does not have an android:defaultValue")
      }
      val __role : Int?
      if (savedStateHandle.contains("role")) {
        __role = savedStateHandle["role"]
        if (__role == null) {
          throw IllegalArgumentException("Argument \"role\" of type integer does not support null values")
        }
      } else {
        __role = 0
      }
      val __isNewestFirst : Boolean?
      if (savedStateHandle.contains("isNewestFirst")) {
        __isNewestFirst = savedStateHandle["isNewestFirst"]
        if (__isNewestFirst == null) {
          throw IllegalArgumentException("Argument \"isNewestFirst\" of type boolean does not support null values")
        }
      } else {
        __isNewestFirst = true
      }
      return MultimediaFileDetailFragmentArgs(__ownerId, __category, __clickedMessageId,
          __sessionId, __groupId, __role, __isNewestFirst)
    }
  }
}
