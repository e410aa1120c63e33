package com.meldatra.ui.call

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.meldatra.sdk.ResourceIds

class IncomingCallFragmentDirections private constructor() {
  companion object {
    /** The answered one-to-one call goes on in the outgoing-call screen (duration, mic, speaker). */
    fun actionIncomingToOutgoing(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_incoming_to_outgoing)

    fun actionIncomingToGroup(): NavDirections =
        ActionOnlyNavDirections(ResourceIds.action_incoming_to_group)
  }
}
