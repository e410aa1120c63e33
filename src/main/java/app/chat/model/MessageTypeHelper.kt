package app.chat.model

/**
 * Maps a message content type and its side (sent by the current user or received) to one
 * RecyclerView view type, and back.
 *
 * Content types: 0 txt, 1 emo, 2 pic, 3 file, 4 audio, 5 video, 6 card, 8 call,
 * 9 notice / GroupJoin / GroupLeave / noticeallban, 10 invite, 11 notice with groupInfo (announce).
 * View type 7 is kept for the date separator row, so no message ever resolves to 7.
 */
object MessageTypeHelper {

    private const val SENT_BASE = 100
    private const val RECEIVED_BASE = 200

    object ViewTypeResolver {
        /**
         * Sent rows are 100 + content type, received rows 200 + content type.
         */
        fun resolve(contentType: Int, isSelf: Boolean): Int =
            (if (isSelf) SENT_BASE else RECEIVED_BASE) + contentType
    }

    fun isSentType(viewType: Int): Boolean = viewType in SENT_BASE until RECEIVED_BASE

    fun getContentType(viewType: Int): Int = viewType % SENT_BASE
}
