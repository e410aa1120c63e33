/*
 * Shows group call participants in a RecyclerView, each row with a name, an avatar on an
 * alternating background, and mic, speaking and invite-status indicators. The diff callback
 * matches rows by userId and, when contents differ, returns the list of changed keys ("mute",
 * "speaking", "status"). The payload overload of onBindViewHolder sends those keys to bindPartial,
 * and empty payloads go to a full bind. Both paths share updateMicStatus and updateSpeakingStatus.
 * A height set through setItemHeight is stored in the adapter and applied by every full bind.
 */
package app.call.participants

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.meldatra.core.call.domain.model.CallParticipant
import com.meldatra.core.call.domain.model.ParticipantStatus
import com.meldatra.core.utils.MediaUtils
import com.meldatra.sdk.R
import com.meldatra.sdk.databinding.ItemGroupCallParticipantBinding
import timber.log.Timber

class CallParticipantAdapter :
    ListAdapter<CallParticipant, CallParticipantAdapter.ParticipantViewHolder>(
        ParticipantDiffCallback()
    ) {

    companion object
    
    /**
     * Row height in pixels shared by all holders; 0 or below means bind leaves the inflated layout
     * height unchanged.
     */
    private var itemHeight = 0
    
    /**
     * Java callers see this setter as applyItemHeight.
     */
    @JvmName("applyItemHeight")
    fun setItemHeight(height: Int) {
        Timber.d("setItemHeight: $height")
        // The guard skips a full-list rebind when the same height is reported again;
        // notifyDataSetChanged makes every visible row run bind, which applies the new height.
        if (itemHeight != height) {
            itemHeight = height
            notifyDataSetChanged()
        }
    }


    class ParticipantDiffCallback : DiffUtil.ItemCallback<CallParticipant>() {
        override fun areItemsTheSame(oldItem: CallParticipant, newItem: CallParticipant): Boolean {
            // Identity is userId alone, so a participant whose mute or status changes keeps its
            // row and gets a change rather than a remove plus insert.
            return oldItem.userId == newItem.userId
        }

        override fun areContentsTheSame(
            oldItem: CallParticipant,
            newItem: CallParticipant
        ): Boolean {
            // Only these seven fields count; a change in any other CallParticipant field is
            // treated as no change and the row is not rebound.
            return oldItem.userId == newItem.userId &&
                    oldItem.userName == newItem.userName &&
                    oldItem.userAvatar == newItem.userAvatar &&
                    oldItem.isMuted == newItem.isMuted &&
                    oldItem.isLocalUser == newItem.isLocalUser &&
                    oldItem.participantStatus == newItem.participantStatus &&
                    oldItem.isSpeaking == newItem.isSpeaking
        }

        /**
         * DiffUtil calls this only for same-userId pairs whose contents differ. Example: isMuted
         * false to true with everything else equal yields ["mute"]; a change only to userName or
         * userAvatar adds no key.
         */
        override fun getChangePayload(oldItem: CallParticipant, newItem: CallParticipant): Any? {
            // Payload lists the changed fields, or null when none of them changed
            val payloads = mutableListOf<String>()

            if (oldItem.isMuted != newItem.isMuted) {
                payloads.add("mute")
            }
            if (oldItem.isSpeaking != newItem.isSpeaking) {
                payloads.add("speaking")
            }
            if (oldItem.participantStatus != newItem.participantStatus) {
                payloads.add("status")
            }

            // Returning null rather than an empty list makes RecyclerView deliver empty payloads,
            // which forces a full bind, so name and avatar changes still reach the screen.
            return if (payloads.isEmpty()) null else payloads
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ParticipantViewHolder {
        val binding = ItemGroupCallParticipantBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ParticipantViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ParticipantViewHolder, position: Int) {
        val participant = getItem(position)
        // The position is passed on because bind picks the avatar background from it.
        holder.bind(participant, position)
    }

    override fun onBindViewHolder(
        holder: ParticipantViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        Timber.d("onBindViewHolder position:$position, with payloads: $payloads")
        // RecyclerView may merge several payloads for one row, so a non-empty list can hold more
        // than one key list; bindPartial walks each of them.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Partial update with payload
            val participant = getItem(position)
            holder.bindPartial(participant, payloads)
        }
    }


    /**
     * Declared inner so bind can read the adapter's itemHeight.
     */
    inner class ParticipantViewHolder(
        val binding: ItemGroupCallParticipantBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(participant: CallParticipant, position: Int) {
            if (itemHeight > 0) {
                val params = binding.root.layoutParams
                params.height = itemHeight
                binding.root.layoutParams = params
            }
            binding.tvName.text = if (participant.isMe()) {
                itemView.context.getString(R.string.you)
            } else {
                participant.userName
            }
            // Alternate the avatar background color by position
            val number = position / 2
            if ((position % 2) == 0) {
                if (number % 2 == 0) {
                    binding.ivAvatar.setBackgroundResource(R.color.color_9f9d9d)
                } else {
                    binding.ivAvatar.setBackgroundResource(R.color.color_848484)
                }
            } else {
                if (number % 2 == 0) {
                    binding.ivAvatar.setBackgroundResource(R.color.color_848484)
                } else {
                    binding.ivAvatar.setBackgroundResource(R.color.color_9f9d9d)
                }
            }

            MediaUtils.loadImageUrl(
                itemView.context,
                participant.userAvatar ?: "",
                binding.ivAvatar
            )
            // Apply participant status UI
            when (participant.participantStatus) {
                // An invited participant shows the mask and animation and hides both mic and
                // speaking indicators.
                ParticipantStatus.INVITED -> {
                    binding.viewMask.visibility = View.VISIBLE
                    binding.lottieView.visibility = View.VISIBLE
                    binding.ivMicStatus.visibility = View.GONE
                    binding.ivSpeaking.visibility = View.GONE
                    Timber.d("Participant ${participant.userName} is INVITED (waiting)")
                }

                ParticipantStatus.CONNECTED -> {
                    binding.viewMask.visibility = View.GONE
                    binding.lottieView.visibility = View.GONE
                    updateMicStatus(participant.isMuted)
                    // The speaking indicator is shown only when the participant is not muted;
                    // isSpeaking true with isMuted true renders as not speaking.
                    val isSpeaking = participant.isSpeaking && !participant.isMuted
                    updateSpeakingStatus(isSpeaking)
                    Timber.d("Participant ${participant.userName} is CONNECTED, isMuted=${participant.isMuted}, isSpeaking=${participant.isSpeaking}")
                }

                else -> {}
            }
        }

        /**
         * Keys in each list are handled in order, and anything that is not a list, or not one of
         * the three known strings, is ignored.
         */
        fun bindPartial(participant: CallParticipant, payloads: List<Any>) {
            payloads.forEach { payload ->
                if (payload is List<*>) {
                    payload.forEach { item ->
                        when (item) {
                            "mute" -> {
                                // A mute change also recomputes the speaking state, because the
                                // speaking indicator depends on mute.
                                updateMicStatus(participant.isMuted)
                                updateSpeakingStatus(participant.isSpeaking && !participant.isMuted)
                                Timber.d("Partial update: MUTE for ${participant.userName}, isMuted=${participant.isMuted}")
                            }
                            "speaking" -> {
                                val isSpeaking = participant.isSpeaking && !participant.isMuted
                                updateSpeakingStatus(isSpeaking)
                                Timber.d("Partial update: SPEAKING for ${participant.userName}, isSpeaking=${participant.isSpeaking}")
                            }
                            "status" -> {
                                // Update status UI
                                when (participant.participantStatus) {
                                    // Repeats the status rules from bind so a status-only change
                                    // updates the row without reloading the avatar.
                                    ParticipantStatus.INVITED -> {
                                        binding.viewMask.visibility = View.VISIBLE
                                        binding.lottieView.visibility = View.VISIBLE
                                        binding.ivMicStatus.visibility = View.GONE
                                        binding.ivSpeaking.visibility = View.GONE
                                    }
                                    ParticipantStatus.CONNECTED -> {
                                        binding.viewMask.visibility = View.GONE
                                        binding.lottieView.visibility = View.GONE
                                        updateMicStatus(participant.isMuted)
                                        val isSpeaking = participant.isSpeaking && !participant.isMuted
                                        updateSpeakingStatus(isSpeaking)
                                    }
                                    else -> {}
                                }
                                Timber.d("Partial update: STATUS for ${participant.userName}, status=${participant.participantStatus}")
                            }
                        }
                    }
                }
            }
        }


        /**
         * Always makes the mic icon visible, so calling it on a row where the invited state had
         * hidden the icon shows it again.
         */
        fun updateMicStatus(isMuted: Boolean) {
            binding.ivMicStatus.visibility = View.VISIBLE
            binding.ivMicStatus.setImageResource(
                if (isMuted) R.drawable.ic_mic_off
                else R.drawable.ic_mic_on
            )
        }

        fun updateSpeakingStatus(isSpeaking: Boolean) {
            // The mic icon tint carries the speaking state: the green resource while speaking, the
            // secondary foreground color otherwise.
            binding.ivMicStatus.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    itemView.context,
                    if (isSpeaking) R.color.color_green_500 else R.color.foreground_secondary
                )
            )
            binding.ivSpeaking.visibility = if (isSpeaking) View.VISIBLE else View.GONE
        }
    }
}
