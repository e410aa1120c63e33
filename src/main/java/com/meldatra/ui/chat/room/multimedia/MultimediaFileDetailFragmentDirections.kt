/*
 * Builds navigation actions leaving the multimedia file detail screen. One goes to the multimedia
 * file fragment carrying session, group and role. The other delegates to the shared unified-share
 * action with a share type.
 */
package com.meldatra.ui.chat.room.multimedia

import android.os.Bundle
import androidx.navigation.NavDirections
import com.meldatra.sdk.R
import com.meldatra.sdk.VchatMainNavDirections

class MultimediaFileDetailFragmentDirections private constructor() {
  data class ActionMultimediaFileDetailFragmentToMultimediaFileFragment(
    val sessionId: Long = 0L,
    val groupId: Long = 0L,
    val role: Int = 0
  ) : NavDirections {
    override val actionId: Int =
        R.id.action_multimediaFileDetailFragment_to_multimediaFileFragment

    /**
     * The bundle is rebuilt on every read, and all three keys are always written even at their 0
     * defaults, so the destination always finds them.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putLong("sessionId", this.sessionId)
        result.putLong("groupId", this.groupId)
        result.putInt("role", this.role)
        return result
      }
  }

  companion object {
    fun actionMultimediaFileDetailFragmentToMultimediaFileFragment(
      sessionId: Long = 0L,
      groupId: Long = 0L,
      role: Int = 0
    ): NavDirections = ActionMultimediaFileDetailFragmentToMultimediaFileFragment(sessionId,
        groupId, role)

    /**
     * Delegates to VchatMainNavDirections, so this action's id and argument keys are defined there
     * rather than in this class.
     */
    fun actionUnifiedShareFragment(shareType: Int = 0): NavDirections =
        VchatMainNavDirections.actionUnifiedShareFragment(shareType)
  }
}
