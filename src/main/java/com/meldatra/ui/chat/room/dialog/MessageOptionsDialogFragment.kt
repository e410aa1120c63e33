/*
 * Shows a chat message in a dialog with a grid of actions below it, and passes the chosen action
 * to a listener. newInstance packs the message, both roles and an optional user into the
 * arguments, and onCreate unpacks them, so the fragment must be built through it or onCreate
 * throws. onViewCreated builds a one-item preview of the message, then the options grid, then
 * aligns the grid to the preview's start or end edge. The listener comes from the parent fragment
 * or the host context at attach time. A click on an option calls the matching listener method and
 * then dismisses the dialog.
 */
package com.meldatra.ui.chat.room.dialog

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.chat.model.ChatListItem
import chat.room.adapter.MessageListAdapter
import com.meldatra.core.database.entity.ChatMessageEntity
import com.meldatra.core.entity.kotlin.GroupUser
import com.meldatra.core.entity.kotlin.GroupUserRole
import com.meldatra.core.utils.CacheUtils
import com.meldatra.sdk.Color2
import com.meldatra.sdk.Dimen
import com.meldatra.sdk.ResourceIds
import com.meldatra.sdk.Style
import com.meldatra.sdk.databinding.DialogMessageOptionsBinding
import kotlinx.coroutines.launch
import timber.log.Timber

class MessageOptionsDialogFragment : DialogFragment() {

    /**
     * Holds a view only between onCreateView and onDestroyView; reading binding outside that
     * window throws, because the getter uses a non-null assertion.
     */
    private var _binding: DialogMessageOptionsBinding? = null
    private val binding get() = _binding!!
    private var userInfo: GroupUser? = null
    /**
     * Both roles default to -1 and are compared with GroupUserRole.ROLE_ADMIN in
     * getAvailableOptions to decide the moderation options.
     */
    private var selfRole: Int = -1
    private var targetRole: Int = -1
    private var listener: MessageOptionsListener? = null
    /**
     * Set in onCreate from the arguments, so reading it before onCreate throws an
     * uninitialized-property error.
     */
    lateinit var message: ChatMessageEntity
    private lateinit var optionsAdapter: OptionAdapter

    companion object {
        private const val ARG_MESSAGE = "arg_message"
        private const val ARG_TARGET_USER_INFO = "arg_target_user_info"
        private const val ARG_SELF_ROLE = "arg_self_role"
        private const val ARG_TARGET_ROLE = "arg_target_role"

        fun newInstance(message: ChatMessageEntity, selfRole: Int, targetRole: Int, user: GroupUser?): MessageOptionsDialogFragment {
            return MessageOptionsDialogFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_MESSAGE, message)
                    putInt(ARG_SELF_ROLE, selfRole)
                    putInt(ARG_TARGET_ROLE, targetRole)
                    // A null user leaves the key out, so userInfo stays null and the mute, unmute
                    // and remove-member options are never offered.
                    user?.let {
                        putParcelable(ARG_TARGET_USER_INFO, user)
                    }
                }
            }
        }
    }

    interface MessageOptionsListener {
        fun onForwardClick(message: ChatMessageEntity)
        fun onQuoteClick(message: ChatMessageEntity)
        fun onCopyClick(message: ChatMessageEntity)
        fun onRecallClick(message: ChatMessageEntity)
        fun onCollectClick(message: ChatMessageEntity)
        fun onDeleteClick(message: ChatMessageEntity)
        fun onMentionClick(message: ChatMessageEntity)
        fun onMuteClick(message: ChatMessageEntity)
        fun onUnmuteClick(message: ChatMessageEntity)
        fun onRemoveMemberClick(message: ChatMessageEntity)
        fun onRemoveMemberAndDeleteMessagesClick(message: ChatMessageEntity)
        fun onAddEmojiClick(message: ChatMessageEntity)
    }


    /**
     * Splits spacing across the columns so every cell keeps the same width, and draws divider
     * lines between cells. With includeEdge, spacing 12 and 2 spans: column 0 gets left 12 and
     * right 6, column 1 gets left 6 and right 12. Outer gaps are then 12 and the inner gap is 6 +
     * 6 = 12.
     */
    class GridSpacingItemDecoration(
        private val spacing: Int,
        private val includeEdge: Boolean,
        color: Int,
        strokeWidth: Float
    ) : RecyclerView.ItemDecoration() {

        private val paint = Paint().apply {
            this.color = color
            this.strokeWidth = strokeWidth
            style = Paint.Style.STROKE
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val position = parent.getChildAdapterPosition(view)
            // A negative position means the view has no adapter position, for example while it is
            // being removed, so it gets no offsets.
            if (position < 0) return

            // Only grid layouts are handled; any other layout manager leaves the offsets
            // unchanged.
            val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
            val spanCount = layoutManager.spanCount
            val spanSize = layoutManager.spanSizeLookup.getSpanSize(position)
            val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)

            if (includeEdge) {
                // A full-width item takes the whole spacing on both sides instead of a share of
                // it.
                if (spanSize == spanCount) {
                    outRect.left = spacing
                    outRect.right = spacing
                } else {
                    outRect.left = spacing - spanIndex * spacing / spanCount
                    outRect.right = (spanIndex + spanSize) * spacing / spanCount
                }

                val spanGroupIndex = layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount)
                if (spanGroupIndex == 0) {
                    outRect.top = spacing
                }
                outRect.bottom = spacing
            } else {
                // Without edges and with spacing 12 and 2 spans, column 0 gets left 0 and right 6,
                // and column 1 gets left 6 and right 0.
                if (spanSize == spanCount) {
                    outRect.left = 0
                    outRect.right = 0
                } else {
                    outRect.left = spanIndex * spacing / spanCount
                    outRect.right = spacing - (spanIndex + spanSize) * spacing / spanCount
                }

                val spanGroupIndex = layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount)
                if (spanGroupIndex > 0) {
                    outRect.top = spacing
                }
            }
        }

        /**
         * Draws a horizontal line under every cell that is not in the last row, and a vertical
         * line at the right of every cell that does not reach the last column.
         */
        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val layoutManager = parent.layoutManager as? GridLayoutManager ?: return
            val spanCount = layoutManager.spanCount

            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val position = parent.getChildAdapterPosition(child)
                if (position < 0) continue

                val params = child.layoutParams as RecyclerView.LayoutParams
                val spanSize = layoutManager.spanSizeLookup.getSpanSize(position)
                val spanIndex = layoutManager.spanSizeLookup.getSpanIndex(position, spanCount)
                val spanGroupIndex = layoutManager.spanSizeLookup.getSpanGroupIndex(position, spanCount)

                // With no adapter this falls back to 0, so no cell counts as above the last row
                // and no horizontal lines are drawn.
                val lastSpanGroupIndex = parent.adapter?.let {
                    layoutManager.spanSizeLookup.getSpanGroupIndex(it.itemCount - 1, spanCount)
                } ?: 0

                if (spanGroupIndex < lastSpanGroupIndex) {
                    val left = child.left.toFloat()
                    val right = child.right.toFloat()
                    val bottom = child.bottom + params.bottomMargin.toFloat()
                    c.drawLine(left, bottom, right, bottom, paint)
                }

                // A cell in column 0 of a 2-span grid gets a right-hand line; a full-width cell
                // never does.
                if (spanSize < spanCount && spanIndex + spanSize < spanCount) {
                    val right = child.right + params.rightMargin.toFloat()
                    val top = child.top.toFloat()
                    val bottom = child.bottom + params.bottomMargin.toFloat()
                    c.drawLine(right, top, right, bottom, paint)
                }
            }
        }
    }

    /**
     * A parent fragment that implements the listener takes precedence over the host context.
     * Otherwise the field keeps its current value, and while that is null, option clicks only
     * dismiss the dialog.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = when {
            parentFragment is MessageOptionsListener -> parentFragment as MessageOptionsListener
            context is MessageOptionsListener -> context
            else -> listener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, Style.CustomDialogBackgroundStyle)
        // Missing arguments or a missing message abort creation with IllegalArgumentException.
        message = arguments?.getParcelable(ARG_MESSAGE)
            ?: throw IllegalArgumentException("Must provide message")

        userInfo = arguments?.getParcelable(ARG_TARGET_USER_INFO)
        // Bundle.getInt returns 0 for a missing key, so -1 applies only when there are no
        // arguments at all.
        selfRole = arguments?.getInt(ARG_SELF_ROLE) ?: -1
        targetRole = arguments?.getInt(ARG_TARGET_ROLE) ?: -1
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DialogMessageOptionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // alignMenu runs after both lists are set up, because it constrains the options list
        // against the preview list.
        setupMessagePreview()
        setupOptionsRecyclerView()
        alignMenu(
            binding.recyclerViewOptions,
            isSelfMessage = message.isSelfMessage
        )

        // Click outside to dismiss
        binding.root.setOnClickListener {
            dismiss()
        }
    }

    /**
     * For the user's own messages, pins the options list's end to the preview's end; otherwise
     * pins its start to the preview's start. The opposite side is cleared so that only one
     * horizontal anchor stays. Does nothing if the parent is not a ConstraintLayout.
     */
    private fun alignMenu(view: View, isSelfMessage: Boolean) {
        val parent = view.parent as? ConstraintLayout ?: return
        Timber.d("alignMenu isSelfMessage:$isSelfMessage")
        val constraintSet = ConstraintSet()
        constraintSet.clone(parent)

        if (isSelfMessage) {
            constraintSet.connect(
                view.id,
                ConstraintSet.END,
                ResourceIds.recycler_view_message_preview,
                ConstraintSet.END,
                0
            )
            constraintSet.clear(view.id, ConstraintSet.START)
        } else {
            constraintSet.connect(
                view.id,
                ConstraintSet.START,
                ResourceIds.recycler_view_message_preview,
                ConstraintSet.START,
                0
            )
            constraintSet.clear(view.id, ConstraintSet.END)
        }
        constraintSet.applyTo(parent)
    }

    private fun setupMessagePreview() {
        // Setup RecyclerView
        val recyclerView = binding.recyclerViewMessagePreview
        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = layoutManager

        // Create gesture detector for handling touch events
        val gestureDetector = GestureDetector(requireContext(), MessagePreviewGestureListener(this))

        // Add touch listener to RecyclerView
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // The detector sees every event, but returning false lets the adapter's own item
                // handling continue unchanged.
                gestureDetector.onTouchEvent(e)
                return false // Allow normal touch handling
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
        // Both the item listener and the read consumer passed here have empty bodies, so the
        // preview does not act on taps or reads through them.
        val adapter = MessageListAdapter(
            chatSessionId = CacheUtils.getUserId(),
            isExtensionMode = true,
            listener = MessagePreviewListener(),
            messageReadListener = MessageConsumer(),
            resolveName = { "" }
        )

        recyclerView.adapter = adapter

        // The submission is tied to the view lifecycle and is dropped if the view is destroyed
        // first.
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.submitList(listOf(ChatListItem.MessageItem(message)))
        }
    }

    /**
     * Uses two columns. Remove-member and add-emoji options span both columns, as does the last
     * regular option when the count of regular options is odd. For example, FORWARD, QUOTE, COPY,
     * COLLECT and DELETE are 5 regular options, so DELETE at index 4 spans both columns. The
     * lookup reads optionsAdapter, which is assigned later in this method; that works because
     * layout runs only after the adapter is set.
     */
    private fun setupOptionsRecyclerView() {
        val recyclerView = binding.recyclerViewOptions
        val layoutManager = GridLayoutManager(requireContext(), 2)
        val options = getAvailableOptions(message)
        val oneRowOptions = options.count {
            !(it == MessageOption.REMOVE_MEMBER || it == MessageOption.REMOVE_MEMBER_AND_DELETE_MESSAGES || it == MessageOption.ADD_EMOJI)
        }

        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Full width for remove and emoji options, and for the last regular option when their count is odd
                val opt = optionsAdapter.getOption(position)
                return when {
                    opt == MessageOption.REMOVE_MEMBER ||
                            opt == MessageOption.REMOVE_MEMBER_AND_DELETE_MESSAGES || opt == MessageOption.ADD_EMOJI -> 2
                    oneRowOptions % 2 == 1 && position == options.indexOfLast { it != MessageOption.REMOVE_MEMBER && it != MessageOption.REMOVE_MEMBER_AND_DELETE_MESSAGES && it != MessageOption.ADD_EMOJI } -> 2
                    else -> 1
                }
            }
        }
        recyclerView.layoutManager = layoutManager

        // The same dimension serves as both the cell spacing and the divider stroke width.
        val spacingPx = resources.getDimensionPixelSize(Dimen.spacing_normal)
        val gridColor = ContextCompat.getColor(
            requireContext(), Color2.background_medium
        )
        recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                spacingPx, true, color = gridColor,
                strokeWidth = resources.getDimension(Dimen.spacing_normal)
            )
        )
        optionsAdapter = OptionAdapter(
            options = options
        ) { option ->
            handleOptionClick(option)
        }

        recyclerView.adapter = optionsAdapter
    }

    /**
     * The list order is the display order. User-level items in optionForUserItem are appended last
     * so that they appear as full-width rows under the two-column grid.
     */
    private fun getAvailableOptions(message: ChatMessageEntity): List<MessageOption> {
        val options = mutableListOf<MessageOption>()
        val optionForUserItem = mutableListOf<MessageOption>()
        // Messages without a server id only offer recall
        if (message.msgId <= 0) {
            options.add(MessageOption.RECALL)
            return options
        }
        options.add(MessageOption.FORWARD)
        options.add(MessageOption.QUOTE)
        // Add text-specific options
        if (message.msgType == "txt") {
            options.add(MessageOption.COPY)

        }
        // Add recall option for own messages within time limit
        if (message.isSelfMessage && isWithinRecallTimeLimit(message)) {
            options.add(MessageOption.RECALL)
        }

        // Add collect option for collectible message types
        if (message.msgType == "txt" || message.msgType == "pic" ||
            message.msgType == "file" || message.msgType == "audio" ||
            message.msgType == "video"
        ) {
            options.add(MessageOption.COLLECT)
        }

        // Add group-specific options
        if (message.isGroupMessage()) {
            if (!message.isSelfMessage) {
                options.add(MessageOption.MENTION)
            }

            // Add moderation options based on permissions
            if (selfRole >= GroupUserRole.ROLE_ADMIN && targetRole < GroupUserRole.ROLE_ADMIN) {
                // Mute/Unmute options
                userInfo?.let {
                    if (userInfo?.isMuted == true) {
                        options.add(MessageOption.UNMUTE)
                    } else {
                        options.add(MessageOption.MUTE)
                    }
                }
            }
            if (message.msgType == "pic") {
                optionForUserItem.add(MessageOption.ADD_EMOJI)
            }
            options.add(MessageOption.DELETE)

            // Removal needs an admin viewer whose role is strictly higher than the target's, so
            // admins cannot remove each other.
            if (selfRole >= GroupUserRole.ROLE_ADMIN && selfRole > targetRole && userInfo != null) {
                optionForUserItem.add(MessageOption.REMOVE_MEMBER)
                optionForUserItem.add(MessageOption.REMOVE_MEMBER_AND_DELETE_MESSAGES)
            }

        } else { // For 1-1 chat, add delete option
            options.add(MessageOption.DELETE)
            // In one-to-one chats, ADD_EMOJI is added directly after DELETE, which also places it
            // last.
            if (message.msgType == "pic") {
                options.add(MessageOption.ADD_EMOJI)
            }
        }
        options.addAll(optionForUserItem)
        return options
    }


    /**
     * Allows 30 * 60 * 1000 = 1,800,000 ms, inclusive. A timestamp later than the current clock
     * gives a negative difference and also passes.
     */
    private fun isWithinRecallTimeLimit(message: ChatMessageEntity): Boolean {
        return System.currentTimeMillis() - message.timestamp <= 30 * 60 * 1000
    }


    private fun handleOptionClick(option: MessageOption) {
        val message = this.message
        when (option) {
            MessageOption.FORWARD -> listener?.onForwardClick(message)
            MessageOption.QUOTE -> listener?.onQuoteClick(message)
            MessageOption.COPY -> listener?.onCopyClick(message)
            MessageOption.RECALL -> listener?.onRecallClick(message)
            MessageOption.COLLECT -> listener?.onCollectClick(message)
            MessageOption.DELETE -> listener?.onDeleteClick(message)
            MessageOption.MENTION -> listener?.onMentionClick(message)
            MessageOption.MUTE -> listener?.onMuteClick(message)
            MessageOption.UNMUTE -> listener?.onUnmuteClick(message)
            MessageOption.REMOVE_MEMBER -> listener?.onRemoveMemberClick(message)
            MessageOption.REMOVE_MEMBER_AND_DELETE_MESSAGES -> listener?.onRemoveMemberAndDeleteMessagesClick(
                message
            )
            MessageOption.ADD_EMOJI -> listener?.onAddEmojiClick(message)
        }
        // The dialog is dismissed after every option, whether or not a listener is set.
        dismiss()
    }

}
