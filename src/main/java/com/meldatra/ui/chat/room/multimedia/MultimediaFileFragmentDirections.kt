/*
 * Describes the navigation actions out of the multimedia screen. ActionMultimediaToDetail pairs
 * the detail action id with a Bundle holding the owner, category, clicked message, session, group,
 * role and sort order. Each read of arguments builds a new Bundle. The category is stored as a
 * Parcelable if its class implements Parcelable, otherwise as a Serializable. If the class
 * implements neither, UnsupportedOperationException is thrown when the arguments are read.
 */
package com.meldatra.ui.chat.room.multimedia

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.meldatra.core.entity.kotlin.MultimediaFileCategory
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.VchatMainNavDirections
import java.io.Serializable

class MultimediaFileFragmentDirections private constructor() {
  data class ActionMultimediaToDetail(
    val ownerId: Long,
    val category: MultimediaFileCategory?,
    val clickedMessageId: Long,
    val sessionId: Long = 0,
    val groupId: Long = 0,
    val role: Int = 0,
    val isNewestFirst: Boolean = true
  ) : NavDirections {
    override val actionId: Int = ResourceIds.action_multimedia_to_detail

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("sessionId", this.sessionId)
        result.putLong("groupId", this.groupId)
        result.putLong("ownerId", this.ownerId)
        // The check is on the class rather than the value, so a null category is still stored, as
        // a null under "category".
        if (Parcelable::class.java.isAssignableFrom(MultimediaFileCategory::class.java)) {
          result.putParcelable("category", this.category as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(MultimediaFileCategory::class.java)) {
          result.putSerializable("category", this.category as Serializable?)
        } else {
          throw UnsupportedOperationException(MultimediaFileCategory::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putLong("clickedMessageId", this.clickedMessageId)
        result.putInt("role", this.role)
        result.putBoolean("isNewestFirst", this.isNewestFirst)
        return result
      }
  }

  companion object {
    /**
     * Only ownerId, category and clickedMessageId are required. The rest default to 0 and
     * newest-first order.
     */
    fun actionMultimediaToDetail(
      ownerId: Long,
      category: MultimediaFileCategory?,
      clickedMessageId: Long,
      sessionId: Long = 0,
      groupId: Long = 0,
      role: Int = 0,
      isNewestFirst: Boolean = true
    ): NavDirections = ActionMultimediaToDetail(ownerId, category, clickedMessageId,
        sessionId, groupId, role, isNewestFirst)

    /**
     * Delegates to VchatMainNavDirections, with shareType defaulting to 0.
     */
    fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
